package app.db

import app.cancel.NineArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Refers to the nine-argument Resort constructor. The descriptor, including its long (J) and two
 * trailing doubles (DD), must track that constructor.
 */
class ResortConstructorReference(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), NineArgFunction {

    companion object {
        @JvmField
        val INSTANCE = ResortConstructorReference(
            9, Resort::class.java, "<init>",
            "<init>(Ljava/lang/String;Ljava/lang/String;JLcom/zalmetix/slopes/vo/LocalizedNames;Lcom/zalmetix/slopes/db/vo/RenriVia\$Gate\$Type;Ljava/util/List;Ljava/util/List;DD)V",
            0
        )
    }
}
