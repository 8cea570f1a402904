/*
 * Wraps Material3 Text in four styled variants plus one plain variant, all set in the app font
 * family `fonts`. Small, Medium and Large start from the theme's titleSmall, titleMedium and
 * titleLarge typography, while Title uses a fixed 36sp style. Each styled variant applies the same
 * 0.2sp letter spacing and 18sp line height over its base style and turns the lineThrough flag
 * into a strike-through decoration. The preview renders them inside EBeautyTheme, so their
 * MaterialTheme defaults read whatever that theme provides.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.fonts

@Composable
fun TextViewSmallComponent(
    text: String,
    color: Color = MaterialTheme.colorScheme.primary,
    textAlign: TextAlign = TextAlign.Start,
    weight: FontWeight = FontWeight.Medium,
    modifier: Modifier = Modifier,
    lineThrough: Boolean = false
){
    // The explicit arguments, such as color, fontWeight, fontFamily, letterSpacing and lineHeight,
    // override the matching fields of the typography style, so the 18sp line height applies
    // whatever line height titleSmall defines.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontWeight = weight,
        style = MaterialTheme.typography.titleSmall,
        fontFamily = fonts,
        letterSpacing = 0.2.sp,
        textDecoration = if (lineThrough) TextDecoration.LineThrough else TextDecoration.None,
        textAlign = textAlign,
        lineHeight = 18.sp
    )
}

@Composable
fun TextViewMediumComponent(
    text: String,
    color: Color = MaterialTheme.colorScheme.primary,
    textAlign: TextAlign = TextAlign.Start,
    weight: FontWeight = FontWeight.Medium,
    modifier: Modifier = Modifier,
    lineThrough: Boolean = false,
    fontSize: TextUnit = TextUnit.Unspecified
){
    // The fontSize default, TextUnit.Unspecified, keeps titleMedium's size. Passing a size such as
    // 20.sp replaces only the size, and the line height stays at 18sp.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = weight,
        style = MaterialTheme.typography.titleMedium,
        fontFamily = fonts,
        letterSpacing = 0.2.sp,
        textDecoration = if (lineThrough) TextDecoration.LineThrough else TextDecoration.None,
        textAlign = textAlign,
        lineHeight = 18.sp
    )
}

@Composable
fun TextViewLargeComponent(
    text: String,
    color: Color = MaterialTheme.colorScheme.primary,
    textAlign: TextAlign = TextAlign.Start,
    weight: FontWeight = FontWeight.Medium,
    modifier: Modifier = Modifier,
    lineThrough: Boolean = false
){
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontWeight = weight,
        style = MaterialTheme.typography.titleLarge,
        fontFamily = fonts,
        letterSpacing = 0.2.sp,
        textDecoration = if (lineThrough) TextDecoration.LineThrough else TextDecoration.None,
        textAlign = textAlign,
        lineHeight = 18.sp
    )
}

@Composable
fun TextViewTitleComponent(
    text: String,
    color: Color = MaterialTheme.colorScheme.primary,
    textAlign: TextAlign = TextAlign.Start,
    weight: FontWeight = FontWeight.Medium,
    modifier: Modifier = Modifier,
    lineThrough: Boolean = false
) {
    // This base style comes from no theme typography. With lineHeight fixed at 18sp, a title that
    // wraps has its lines spaced 18sp apart even though the glyphs are 36sp.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontWeight = weight,
        style = TextStyle(fontSize = 36.sp),
        fontFamily = fonts,
        letterSpacing = 0.2.sp,
        textDecoration = if (lineThrough) TextDecoration.LineThrough else TextDecoration.None,
        textAlign = textAlign,
        lineHeight = 18.sp
    )
}
/**
 * Plain text in the app font, in the given colour and size.
 */
@Composable
fun TextViewBaseComponent(
    text: String,
    textColor: Color = MaterialTheme.colorScheme.primary,
    fontSize: TextUnit = TextUnit.Unspecified
) {
    // Only colour, size and font are set here, so every other text attribute falls back to the
    // ambient text style rather than to the shared spacing and line height used above.
    Text(text = text, color = textColor, fontSize = fontSize, fontFamily = fonts)
}

@Preview(showBackground = true)
@Composable
fun TextViewPreview() {
    EBeautyTheme {
        Column {
            TextViewTitleComponent("Book Time")
            // The second positional argument binds to color, which is the parameter that follows
            // text.
            TextViewLargeComponent("This is large title", MaterialTheme.colorScheme.secondaryContainer)
            TextViewMediumComponent("This is medium title", MaterialTheme.colorScheme.primary)
            TextViewSmallComponent("This is small text", MaterialTheme.colorScheme.secondary)
        }
    }
}
