package terrain

import cache.CacheEntry

public open class TileCache
{
    val map: LinkedHashMap<Any?, Any?>
    val maxSize:Long
    open var size:Long = 0L
    
    
    // Reads are locked too, because a get on an access-ordered map moves the entry to the
    // most-recent end.
    fun getGrid(key: TileCoord): HeightTile?{
        synchronized(this){
            val entry = map.get(key) as HeightTile?
            return entry
        }    
    }

    fun getValue(key: Any?):Any?{
        synchronized(this){
            val entry = map[key] as CacheEntry?
            return entry?.value
        }    
    }

    public constructor(initialCapacity: Int, maxSize: Long) {
        this.maxSize = maxSize

        map = when(initialCapacity){
            // The third argument true makes iteration run from least to most recently accessed, so
            // the head is always the eviction candidate.
            1->LinkedHashMap<Any?, Any?>(100,0.75f,true)
            else->LinkedHashMap<Any?, Any?>(16,0.75f,true)
        }
        this.size=0L
    }

    /**
     * Size of a value in the units of [maxSize]. The default is 1, so the
     * cache counts entries.
     */
    open fun sizeOf(value: Any?): Int {
        return 1
    }

    /**
     * Called when an entry is evicted, replaced by a different value, or
     * rejected because it is too large. The default does nothing.
     */
    open fun entryRemoved(key:Any?, oldValue:Any?) {}


    /**
     * Stores [value] under [key] and evicts least recently used entries
     * until the cache fits [maxSize]. A value as large as [maxSize] or
     * larger is not stored. Returns the previous value, if any.
     */
    fun put(key: Any?, value: Any?): Any? {
        synchronized(this) {
            // check sizes
            val itemSize: Int = sizeOf(value)
            // A value whose size equals maxSize is rejected as well as a larger one.
            if (itemSize < maxSize) {
                if (value != null) {
                    // A null value adds nothing to size and is stored as a null entry.
                    size+=itemSize
                }

                val newCacheEntry = if (value != null) CacheEntry(itemSize, value) else null
                val previous = map.put(key, newCacheEntry) as CacheEntry?

                previous?.let { 
                    size-=previous.size 
                    // Compared with equals, so re-putting an equal value does not report a
                    // removal.
                    if(previous.value != value)
                        entryRemoved(key,previous.value)
                }


                // Trimming runs after the insert, so the new entry, now most recent, is evicted
                // last.
                trimToSize(maxSize)
                return previous?.value
            }
            // The rejected value is reported, and any existing entry for the key is kept.
            entryRemoved(key,value)
            return null
        }
    }

    fun trimToSize(maxSize: Long) {
        synchronized(this) {
            var previous:CacheEntry? =null
            var key:Any?=null
            while (this.size > maxSize) {
                val toEvict = map.entries.iterator()
                val entry = toEvict.next()
                previous = entry.value as CacheEntry?
                if (previous != null) this.size -= previous.size
                key = entry.key
                toEvict.remove()
                entryRemoved(key, previous?.value)
            }
        }
    }

    fun putGrid(key:TileCoord, value:HeightTile) {
        synchronized(this) {
            val oldEntry = map.put(key, value) as HeightTile?
            oldEntry?.heights?.let { this.size -= (4*it.size) }
            // Four units per height sample, so a 256x256 tile adds 262144.
            this.size += (4*value.heights.size)



            val iterator = map.entries.iterator()
            // The hasNext guard ends the loop on an empty map. A single tile larger than maxSize
            // evicts itself.
            while(this.size>this.maxSize && iterator.hasNext()){
                val entry = iterator.next()
                val entryValue = entry.value as HeightTile
                entryValue.heights?.let{ this.size -= (4*it.size) }
                iterator.remove()
            }
        }
        }

    

}
