/*
 * Paints text with a shader made from a brush, sized to whatever size is set later. The file-level
 * suppression allows the call to Compose's internal setAlpha helper, which receives scale. The
 * size is kept in snapshot state and the shader in derivedStateOf, so a new shader is made only
 * after the size changes. Until a non-empty size is set, the paint gets no shader.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.text.spans

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.text.platform.setAlpha as updateTextPaint

class ShaderSpan(
    private val shaderFactory: ShaderBrush,
    private val scale: Float
) : CharacterStyle(), UpdateAppearance {

    private val sizeState = mutableStateOf(Size.Unspecified)

    fun getShaderFactory(): ShaderBrush = shaderFactory
    fun getSize(): Size = sizeState.value

    /**
     * An unspecified or zero-area size gives null; for example, Size(100f, 0f) gives no shader.
     */
    private val shaderState = derivedStateOf<Shader?> {
        val size = getSize()
        if (size.isUnspecified || size.isEmpty())
            null
        else
            shaderFactory.createShader(getSize())
    }

    fun setSize(size: Size) {
        sizeState.value = size
    }

    override fun updateDrawState(tp: TextPaint) {
        tp.updateTextPaint(scale)
        tp.shader = shaderState.value
    }
}
