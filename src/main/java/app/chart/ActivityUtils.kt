package app.chart

import androidx.appcompat.app.AppCompatActivity
import base.BaseFragment

/** The screen's host activity as the AppCompatActivity every host of the app is. */
fun BaseFragment.toAppCompatActivity(): AppCompatActivity = activity as AppCompatActivity
