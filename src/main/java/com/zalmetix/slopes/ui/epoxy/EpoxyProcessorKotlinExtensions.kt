package com.zalmetix.slopes.ui.epoxy

import com.airbnb.epoxy.ModelCollector

/** A [ModelCollector] DSL builder for the BorderItem model. */
inline fun ModelCollector.borderItem(modelInitializer: BorderItem_.() -> Unit) {
    add(BorderItem_().apply { modelInitializer() })
}

/** A [ModelCollector] DSL builder for the ButtonItem model. */
inline fun ModelCollector.buttonItem(modelInitializer: ButtonItem_.() -> Unit) {
    add(ButtonItem_().apply { modelInitializer() })
}

/** A [ModelCollector] DSL builder for the CardViewItem model. */
inline fun ModelCollector.cardViewItem(modelInitializer: CardViewItem_.() -> Unit) {
    add(CardViewItem_().apply { modelInitializer() })
}

/** A [ModelCollector] DSL builder for the CarouselView model. */
inline fun ModelCollector.carouselView(modelInitializer: CarouselView_.() -> Unit) {
    add(CarouselView_().apply { modelInitializer() })
}

/** A [ModelCollector] DSL builder for the EmptyItem model. */
inline fun ModelCollector.emptyItem(modelInitializer: EmptyItem_.() -> Unit) {
    add(EmptyItem_().apply { modelInitializer() })
}

/** A [ModelCollector] DSL builder for the EmptyLoadingItem model. */
inline fun ModelCollector.emptyLoadingItem(modelInitializer: EmptyLoadingItem_.() -> Unit) {
    add(EmptyLoadingItem_().apply { modelInitializer() })
}

/** A [ModelCollector] DSL builder for the EmptyMessageItem model. */
inline fun ModelCollector.emptyMessageItem(modelInitializer: EmptyMessageItem_.() -> Unit) {
    add(EmptyMessageItem_().apply { modelInitializer() })
}

/** A [ModelCollector] DSL builder for the FooterItem model. */
inline fun ModelCollector.footerItem(modelInitializer: FooterItem_.() -> Unit) {
    add(FooterItem_().apply { modelInitializer() })
}

/** A [ModelCollector] DSL builder for the HeaderItem model. */
inline fun ModelCollector.headerItem(modelInitializer: HeaderItem_.() -> Unit) {
    add(HeaderItem_().apply { modelInitializer() })
}

/** A [ModelCollector] DSL builder for the InfoIconItem model. */
inline fun ModelCollector.infoIconItem(modelInitializer: InfoIconItem_.() -> Unit) {
    add(InfoIconItem_().apply { modelInitializer() })
}

/** A [ModelCollector] DSL builder for the LinkItem model. */
inline fun ModelCollector.linkItem(modelInitializer: LinkItem_.() -> Unit) {
    add(LinkItem_().apply { modelInitializer() })
}

/** A [ModelCollector] DSL builder for the LoadingItem model. */
inline fun ModelCollector.loadingItem(modelInitializer: LoadingItem_.() -> Unit) {
    add(LoadingItem_().apply { modelInitializer() })
}

/** A [ModelCollector] DSL builder for the MediaItemItem model. */
inline fun ModelCollector.mediaItemItem(modelInitializer: MediaItemItemBuilder.() -> Unit) {
    add(MediaItemItem_().apply { modelInitializer() })
}

/** A [ModelCollector] DSL builder for the PillIconTextButtonItem model. */
inline fun ModelCollector.pillIconTextButtonItem(modelInitializer: PillIconTextButtonItem_.() -> Unit) {
    add(PillIconTextButtonItem_().apply { modelInitializer() })
}

/** A [ModelCollector] DSL builder for the SearchBarItem model. */
inline fun ModelCollector.searchBarItem(modelInitializer: SearchBarItem_.() -> Unit) {
    add(SearchBarItem_().apply { modelInitializer() })
}

/** A [ModelCollector] DSL builder for the SelectionItem model. */
inline fun ModelCollector.selectionItem(modelInitializer: SelectionItem_.() -> Unit) {
    add(SelectionItem_().apply { modelInitializer() })
}

/** A [ModelCollector] DSL builder for the SimpleItem model. */
inline fun ModelCollector.simpleItem(modelInitializer: SimpleItem_.() -> Unit) {
    add(SimpleItem_().apply { modelInitializer() })
}

/** A [ModelCollector] DSL builder for the SpacerItem model. */
inline fun ModelCollector.spacerItem(modelInitializer: SpacerItemBuilder.() -> Unit) {
    add(SpacerItem_().apply { modelInitializer() })
}

/** A [ModelCollector] DSL builder for the SquareImageSingleLineItem model. */
inline fun ModelCollector.squareImageSingleLineItem(modelInitializer: SquareImageSingleLineItem_.() -> Unit) {
    add(SquareImageSingleLineItem_().apply { modelInitializer() })
}

/** A [ModelCollector] DSL builder for the SquareImageTwoLineItem model. */
inline fun ModelCollector.squareImageTwoLineItem(modelInitializer: SquareImageTwoLineItem_.() -> Unit) {
    add(SquareImageTwoLineItem_().apply { modelInitializer() })
}

/** A [ModelCollector] DSL builder for the StatCardViewItem model. */
inline fun ModelCollector.statCardViewItem(modelInitializer: StatCardViewItem_.() -> Unit) {
    add(StatCardViewItem_().apply { modelInitializer() })
}

/** A [ModelCollector] DSL builder for the SubtitleItem model. */
inline fun ModelCollector.subtitleItem(modelInitializer: SubtitleItem_.() -> Unit) {
    add(SubtitleItem_().apply { modelInitializer() })
}

/** A [ModelCollector] DSL builder for the SwitchItem model. */
inline fun ModelCollector.switchItem(modelInitializer: SwitchItem_.() -> Unit) {
    add(SwitchItem_().apply { modelInitializer() })
}

/** A [ModelCollector] DSL builder for the TextButtonItem model. */
inline fun ModelCollector.textButtonItem(modelInitializer: TextButtonItem_.() -> Unit) {
    add(TextButtonItem_().apply { modelInitializer() })
}

/** A [ModelCollector] DSL builder for the TextItem model. */
inline fun ModelCollector.textItem(modelInitializer: TextItem_.() -> Unit) {
    add(TextItem_().apply { modelInitializer() })
}

/** A [ModelCollector] DSL builder for the TipItem model. */
inline fun ModelCollector.tipItem(modelInitializer: TipItem_.() -> Unit) {
    add(TipItem_().apply { modelInitializer() })
}

/** A [ModelCollector] DSL builder for the TrackingItem model. */
inline fun ModelCollector.trackingItem(modelInitializer: TrackingItem_.() -> Unit) {
    add(TrackingItem_().apply { modelInitializer() })
}

/** A [ModelCollector] DSL builder for the VerticalBarItem model. */
inline fun ModelCollector.verticalBarItem(modelInitializer: VerticalBarItem_.() -> Unit) {
    add(VerticalBarItem_().apply { modelInitializer() })
}

/** A [ModelCollector] DSL builder for the WebsiteItem model. */
inline fun ModelCollector.websiteItem(modelInitializer: WebsiteItem_.() -> Unit) {
    add(WebsiteItem_().apply { modelInitializer() })
}
