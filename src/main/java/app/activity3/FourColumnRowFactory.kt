package app.activity3

/** Builds a collective row from its four columns (id, name, url, logo_url). */
class FourColumnRowFactory {
    fun create(id: String, name: String, url: String?, logoUrl: String?): Collective = Collective(id, name, url, logoUrl)

    companion object {
        @JvmField val INSTANCE = FourColumnRowFactory()
    }
}

/** The same row, read by the collective-by-id query. */
typealias FourColumnRowByIdFactory = FourColumnRowFactory
