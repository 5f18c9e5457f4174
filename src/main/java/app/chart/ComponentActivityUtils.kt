package app.chart

import androidx.activity.ComponentActivity
import com.bluelinelabs.conductor.Controller

/** The screen's host activity as the ComponentActivity that registers activity results. */
fun componentActivity(controller: Controller): ComponentActivity = controller.activity as ComponentActivity
