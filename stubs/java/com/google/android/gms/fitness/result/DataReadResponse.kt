// Stand-in for Google Play services Fitness read results (com.google.android.gms.fitness.result
// .DataReadResponse; play-services-fitness is not served).
package com.google.android.gms.fitness.result

import com.google.android.gms.fitness.data.Bucket
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType

class DataReadResponse internal constructor(private val dataSets: List<DataSet>, val buckets: List<Bucket>) {
    fun getDataSet(dataType: DataType): DataSet = dataSets.firstOrNull { it.dataType == dataType } ?: DataSet(dataType, emptyList())
}
