// The drawable that progressbutton.CenteredImageSpan centres in its line, under the name it takes
// (it hands it to ImageSpan(Drawable)).
package drawables

typealias ActivityTypeInfo = android.graphics.drawable.Drawable
