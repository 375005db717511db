// Stand-in for Google Play services Fitness (com.google.android.gms.fitness; play-services-fitness
// is not served): the options, request and response types GoogleFitManager uses. FitnessOptions
// names the Google Fit read scopes of its data types, so GoogleSignIn.hasPermissions answers for
// the signed-in account as it would; the history client has no Google Fit service to read from,
// so every read fails with API_NOT_CONNECTED.
package com.google.android.gms.fitness

import android.content.Context
import android.os.Bundle
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.result.DataReadResponse
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FitnessOptions private constructor(private val access: Map<DataType, Int>) : GoogleSignInOptionsExtension {
    override fun getExtensionType(): Int = FITNESS_EXTENSION

    override fun getImpliedScopes(): List<Scope> =
        access.map { (type, mode) -> Scope(if (mode == ACCESS_WRITE) type.writeScope else type.readScope) }.distinct()

    override fun toBundle(): Bundle = Bundle()

    class Builder internal constructor() {
        private val access = LinkedHashMap<DataType, Int>()
        @JvmOverloads
        fun addDataType(dataType: DataType, accessMode: Int = ACCESS_READ) = apply { access[dataType] = accessMode }
        fun build() = FitnessOptions(LinkedHashMap(access))
    }

    companion object {
        const val ACCESS_READ = 0
        const val ACCESS_WRITE = 1
        private const val FITNESS_EXTENSION = 3

        @JvmStatic
        fun builder() = Builder()
    }
}

class HistoryClient internal constructor() {
    fun readData(request: DataReadRequest): Task<DataReadResponse> =
        Tasks.forException(ApiException(Status(CommonStatusCodes.API_NOT_CONNECTED, "Google Fit is not available")))
}

object Fitness {
    @JvmStatic
    fun getHistoryClient(context: Context, account: GoogleSignInAccount): HistoryClient = HistoryClient()
}
