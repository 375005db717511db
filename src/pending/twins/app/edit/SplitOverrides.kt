/*
 * Holds two lists of split override items, named original and split.
 */
package app.edit

data class SplitOverrides(
    val original: List<BaseOverrideItem<Split>>,
    val split: List<BaseOverrideItem<Split>>,
)
