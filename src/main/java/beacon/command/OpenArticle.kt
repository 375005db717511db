/*
 * Emits Beacon('article', '<id>'); because toScript drops the null options argument. hashCode
 * depends on articleId alone.
 */
package beacon.command

data class OpenArticle(val articleId: String) : BeaconCommand("article", CommandTarget.BEACON, arrayOf(articleId, null)) {
    override fun hashCode(): Int = articleId.hashCode() * 31

    override fun toString(): String = "OpenArticle(articleId=$articleId, options=null)"
}
