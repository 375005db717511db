/*
 * Rebuilds about thirty different value types from a Parcel through one Parcelable.Creator, with
 * the typeId given at construction picking which type each call reads. Branches 0–6 and 8–25 share
 * one tagged-field layout. beginHeader returns the position where the object's fields stop, and a
 * loop then reads one int header per field. The low 16 bits of that header pick the field, a
 * reader helper consumes the field, and unknown ids go to skipField. finishHeader is then handed
 * the same end. Branch 7 reads a bare int, and branches 26 onward read fixed positional sequences
 * with no header, while newArray repeats the same typeId-to-type mapping.
 */
package credential.parcel

import android.app.PendingIntent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.ResultReceiver
import app.ixdaria.IxdaRiaStatTypes
import app.share.DaySummary
import app.share.IxdaRia
import app.share.LifetimeSummary
import app.share.ShareArgs
import app.share.ShareCard
import com.google.android.gms.identitycredentials.GetCredentialRequest
import credential.parcel.bytes.ByteString
import credential.parcel.reader.ParcelFieldReader.beginHeader
import credential.parcel.reader.ParcelFieldReader.finishHeader
import credential.parcel.reader.ParcelFieldReader.readBoolean
import credential.parcel.reader.ParcelFieldReader.readBundle
import credential.parcel.reader.ParcelFieldReader.readByteArray
import credential.parcel.reader.ParcelFieldReader.readIntValue
import credential.parcel.reader.ParcelFieldReader.readParcelable
import credential.parcel.reader.ParcelFieldReader.readSize
import credential.parcel.reader.ParcelFieldReader.readString
import credential.parcel.reader.ParcelFieldReader.readTypedArrayList
import credential.parcel.reader.ParcelFieldReader.skipField
import credential.parcel.types.AvailabilityFlag
import credential.parcel.types.CallerExtras
import credential.parcel.types.CredentialEntryData
import credential.parcel.types.EmptyAck
import credential.parcel.types.EmptyCancel
import credential.parcel.types.EmptyPing
import credential.parcel.types.EmptyProbe
import credential.parcel.types.EmptyRequest
import credential.parcel.types.EmptyResponse
import credential.parcel.types.EnabledFlag
import credential.parcel.types.ExtrasWrapper
import credential.parcel.types.IntentRequest
import credential.parcel.types.NamedBundle
import credential.parcel.types.PendingIntentHolder
import credential.parcel.types.PendingIntentResult
import credential.parcel.types.ReadyFlag
import credential.parcel.types.ResultExtras

/** Shared creator for several parcelable types; [typeId] selects which one is read. */
class MultiTypeParcelCreator(val typeId: Int) : Parcelable.Creator<Any> {
    /**
     * Dispatches on typeId once per call; the else branch makes the when exhaustive, so any typeId
     * outside 0–28, negatives included, is read as a LifetimeSummary (typeId 30 or -1 both take
     * that path). Each tagged branch keeps its fields in local vars until the loop ends, so the
     * result is built only after every field inside the bounds has been consumed.
     */
    override fun createFromParcel(parcel: Parcel): Any = when (typeId) {
        0 -> {
            var credentialData: CredentialRequestOption? = null
            var cryptoData: CryptoKeyPair? = null
            var booleanOption: BooleanOption? = null
            var keyOption: KeyOption? = null
            var requestId: String? = null
            // The returned end bounds the loop below. Fields may arrive in any order, a field that
            // never appears leaves its var null, and a field id seen twice simply overwrites the
            // earlier value, so the last one wins.
            val end = beginHeader(parcel)
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> credentialData = readParcelable(parcel, header, CredentialRequestOption.CREATOR)
                    '\u0002' -> cryptoData = readParcelable(parcel, header, CryptoKeyPair.CREATOR)
                    '\u0003' -> booleanOption = readParcelable(parcel, header, BooleanOption.CREATOR)
                    '\u0004' -> keyOption = readParcelable(parcel, header, KeyOption.CREATOR)
                    '\u0005' -> requestId = readString(parcel, header)
                    else -> skipField(parcel, header)
                }
            }
            finishHeader(parcel, end)
            // Any of the five fields absent from the parcel reaches the constructor as null.
            CredentialPayload(
                credentialData,
                cryptoData,
                booleanOption,
                keyOption,
                requestId
            )
        }

        1 -> {
            // Defaults to false, so a parcel with no field 1 yields BooleanOption(false), which
            // looks the same as an explicit false.
            var value = false
            val end = beginHeader(parcel)
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> {
                        value = readBoolean(parcel, header)
                    }

                    else -> skipField(parcel, header)
                }
            }
            // This is reached only when dataPosition is at or past end, whichever field the loop
            // stopped on.
            finishHeader(parcel, end)
            BooleanOption(value)
        }

        2 -> {
            var publicKeyBytes: ByteArray? = null
            var privateKeyBytes: ByteArray? = null
            val end = beginHeader(parcel)
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> {
                        publicKeyBytes = readByteArray(parcel, header)
                    }

                    '\u0002' -> {
                        privateKeyBytes = readByteArray(parcel, header)
                    }

                    else -> skipField(parcel, header)
                }
            }
            finishHeader(parcel, end)
            // Byte arrays are wrapped with their own length, for example 65 read bytes give
            // fromBytes(65, bytes). A missing field stays null instead of becoming an empty
            // ByteString.
            val publicKeyByteString = if (publicKeyBytes == null) {
                null
            } else {
                ByteString.fromBytes(publicKeyBytes.size, publicKeyBytes)
            }
            val privateKeyByteString = if (privateKeyBytes == null) {
                null
            } else {
                ByteString.fromBytes(privateKeyBytes.size, privateKeyBytes)
            }
            CryptoKeyPair(publicKeyByteString, privateKeyByteString)
        }

        3 -> {
            var data: ByteString? = null
            var isTyped = false
            var rawBytes: ByteArray? = null
            val end = beginHeader(parcel)
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> isTyped = readBoolean(parcel, header)
                    '\u0002' -> rawBytes = readByteArray(parcel, header)
                    else -> skipField(parcel, header)
                }
            }
            finishHeader(parcel, end)
            // The identity check against null acts like an ordinary null test here. data is left
            // null when field 2 is absent, and isTyped falls back to false when field 1 is absent.
            if (rawBytes !== null) {
                data = ByteString.fromBytes(rawBytes.size, rawBytes)
            }
            KeyOption(isTyped, data)
        }

        // Field ids in this layout start at 2. A field with id 1 finds no branch and is passed to
        // skipField, so it never reaches ByteArrayBundle.
        4 -> {
            var certificates: ByteArray? = null
            var domainSpec: ByteArray? = null
            var requestJson: ByteArray? = null
            var requestNonce: ByteArray? = null
            var signedRequest: ByteArray? = null
            val end = beginHeader(parcel)
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0002' -> {
                        certificates = readByteArray(parcel, header)
                    }

                    '\u0003' -> {
                        domainSpec = readByteArray(parcel, header)
                    }

                    '\u0004' -> {
                        requestJson = readByteArray(parcel, header)
                    }

                    '\u0005' -> {
                        requestNonce = readByteArray(parcel, header)
                    }

                    '\u0006' -> {
                        signedRequest = readByteArray(parcel, header)
                    }

                    else -> skipField(parcel, header)
                }
            }
            finishHeader(parcel, end)
            // The constructor arguments follow field ids 2 through 6 in order, and each one is
            // null when its field was not present.
            ByteArrayBundle(
                certificates,
                domainSpec,
                requestJson,
                requestNonce,
                signedRequest
            )
        }

        5 -> {
            var alpha: ByteArray? = null
            var beta: ByteArray? = null
            var gamma: ByteArray? = null
            var tags: Array<String>? = null
            // As in branch 4, ids begin at 2, and id 1 is skipped.
            val end = beginHeader(parcel)
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0002' -> {
                        alpha = readByteArray(parcel, header)
                    }

                    '\u0003' -> {
                        beta = readByteArray(parcel, header)
                    }

                    '\u0004' -> {
                        gamma = readByteArray(parcel, header)
                    }

                    '\u0005' -> {
                        // The value from readSize is used as a byte length for the nested string
                        // array, and zero stands for a null array.
                        val nestedEnd = readSize(parcel, header)
                        val start = parcel.dataPosition()
                        if (nestedEnd == 0) {
                            tags = null
                        } else {
                            // createStringArray reads the array, and the position is then set to
                            // start plus the length. The next header is read from the field's
                            // declared end whatever the array consumed, so a length of 40 starting
                            // at position 100 puts the next header at 140.
                            tags = parcel.createStringArray()
                            parcel.setDataPosition(start + nestedEnd)
                        }
                    }

                    else -> skipField(parcel, header)
                }
            }
            finishHeader(parcel, end)
            // tags stays null both when field 5 is absent and when its length is zero.
            BlobsWithNames(alpha, beta, gamma, tags)
        }

        6 -> {
            var major = 0
            var minor = 0
            var name: String? = null
            val end = beginHeader(parcel)
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0002' -> major = readIntValue(parcel, header)
                    '\u0003' -> name = readString(parcel, header)
                    '\u0004' -> minor = readIntValue(parcel, header)
                    else -> skipField(parcel, header)
                }
            }
            finishHeader(parcel, end)
            VersionedName(major, minor, name)
        }

        7 -> {
            try {
                // No header or bounds are read here, only one int handed to RequestType.fromValue.
                RequestType.fromValue(parcel.readInt())
            } catch (e: InvalidTypeException) {
                // InvalidTypeException is rethrown as an IllegalArgumentException, keeping the
                // original as its cause, so a bad value ends the read with that standard unchecked
                // exception.
                throw IllegalArgumentException(e)
            }
        }

        8 -> {
            // Same single-boolean layout as branches 1, 11 and 12; only the result type differs.
            var value = false
            val end = beginHeader(parcel)
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> {
                        value = readBoolean(parcel, header)
                    }

                    else -> skipField(parcel, header)
                }
            }
            finishHeader(parcel, end)
            EnabledFlag(value)
        }

        9 -> {
            // This type has no fields, but the loop still sends every header inside the bounds to
            // skipField, so the parcel is advanced across the whole object before EmptyRequest is
            // made.
            val end = beginHeader(parcel)
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    else -> skipField(parcel, header)
                }
            }
            finishHeader(parcel, end)
            EmptyRequest()
        }

        10 -> {
            // Field-less layout, the same as branch 9.
            val end = beginHeader(parcel)
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    else -> skipField(parcel, header)
                }
            }
            finishHeader(parcel, end)
            EmptyResponse()
        }

        11 -> {
            // Field 1 is a boolean that defaults to false when absent.
            var value = false
            val end = beginHeader(parcel)
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> {
                        value = readBoolean(parcel, header)
                    }

                    else -> skipField(parcel, header)
                }
            }
            finishHeader(parcel, end)
            AvailabilityFlag(value)
        }

        12 -> {
            // Field 1 is a boolean that defaults to false when absent.
            var value = false
            val end = beginHeader(parcel)
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> {
                        value = readBoolean(parcel, header)
                    }

                    else -> skipField(parcel, header)
                }
            }
            finishHeader(parcel, end)
            ReadyFlag(value)
        }

        13 -> {
            // Field 1 is read with the platform PendingIntent creator, and field 2 is read with
            // NamedBundle.CREATOR, so the nested object is rebuilt by that creator and not by this
            // branch's loop.
            var pendingIntent: PendingIntent? = null
            var payloadBundle: NamedBundle? = null
            val end = beginHeader(parcel)
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> pendingIntent =
                        readParcelable(parcel, header, PendingIntent.CREATOR)
                    '\u0002' -> payloadBundle = readParcelable(parcel, header, NamedBundle.CREATOR)
                    else -> skipField(parcel, header)
                }
            }
            finishHeader(parcel, end)
            IntentRequest(pendingIntent, payloadBundle)
        }

        14 -> {
            // Field 1 is the string and field 2 is the bundle, but the constructor takes the
            // bundle first, so swapping the ids would swap what ends up in each slot.
            var data: Bundle? = null
            var value: String? = null
            val end = beginHeader(parcel)
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> {
                        value = readString(parcel, header)
                    }

                    '\u0002' -> {
                        data = readBundle(parcel, header)
                    }

                    else -> skipField(parcel, header)
                }
            }
            finishHeader(parcel, end)
            NamedBundle(data, value)
        }

        15 -> {
            // The three string fields start as empty strings, not null, so a parcel that omits
            // them gives "" values. profileIcon and both bundles stay null when omitted, and a
            // string field that is present may still set its value to whatever readString returns.
            var accountName: String? = ""
            var displayName: String? = ""
            var lastUsedTimeMs: String? = ""
            var iconBundle: Bundle? = null
            var metadata: Bundle? = null
            var profileIcon: String? = null
            val end = beginHeader(parcel)
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> {
                        accountName = readString(parcel, header)
                    }

                    '\u0002' -> {
                        iconBundle = readBundle(parcel, header)
                    }

                    '\u0003' -> {
                        metadata = readBundle(parcel, header)
                    }

                    '\u0004' -> {
                        profileIcon = readString(parcel, header)
                    }

                    '\u0005' -> {
                        displayName = readString(parcel, header)
                    }

                    '\u0006' -> {
                        lastUsedTimeMs = readString(parcel, header)
                    }

                    else -> skipField(parcel, header)
                }
            }
            finishHeader(parcel, end)
            // The arguments follow field ids 1 through 6 in order.
            CredentialEntryData(
                accountName,
                iconBundle,
                metadata,
                profileIcon,
                displayName,
                lastUsedTimeMs
            )
        }

        16 -> {
            // A one-bundle wrapper; branches 17 and 19 read the same layout into different result
            // types.
            var bundle: Bundle? = null
            val end = beginHeader(parcel)
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> {
                        bundle = readBundle(parcel, header)
                    }

                    else -> skipField(parcel, header)
                }
            }
            finishHeader(parcel, end)
            ExtrasWrapper(bundle)
        }

        17 -> {
            // Same layout as branch 16: one bundle in field 1.
            var bundle: Bundle? = null
            val end = beginHeader(parcel)
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> {
                        bundle = readBundle(parcel, header)
                    }

                    else -> skipField(parcel, header)
                }
            }
            finishHeader(parcel, end)
            CallerExtras(bundle)
        }

        18 -> {
            // The list in field 1 is read with readTypedArrayList using
            // CredentialEntryData.CREATOR, so its elements are built by that creator.
            var credentialOptions: ArrayList<CredentialEntryData>? = null
            var extras: Bundle? = null
            var origin: String? = null
            var resultReceiver: ResultReceiver? = null
            val end = beginHeader(parcel)
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> credentialOptions = readTypedArrayList(parcel, header, CredentialEntryData.CREATOR)
                    '\u0002' -> extras = readBundle(parcel, header)
                    '\u0003' -> origin = readString(parcel, header)
                    '\u0004' -> resultReceiver = readParcelable(parcel, header, ResultReceiver.CREATOR)
                    else -> skipField(parcel, header)
                }
            }
            finishHeader(parcel, end)
            // Builds the identity-credentials GetCredentialRequest directly from the four values
            // read, and any field missing from the parcel is passed through as null.
            GetCredentialRequest(
                credentialOptions,
                extras,
                origin,
                resultReceiver
            )
        }

        19 -> {
            // Same layout as branches 16 and 17.
            var bundle: Bundle? = null
            val end = beginHeader(parcel)
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> {
                        bundle = readBundle(parcel, header)
                    }

                    else -> skipField(parcel, header)
                }
            }
            finishHeader(parcel, end)
            ResultExtras(bundle)
        }

        20 -> {
            // A single PendingIntent in field 1; branch 21 is laid out the same but yields
            // PendingIntentResult.
            var pendingIntent: PendingIntent? = null
            val end = beginHeader(parcel)
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> {
                        pendingIntent = readParcelable(parcel, header, PendingIntent.CREATOR)
                    }

                    else -> skipField(parcel, header)
                }
            }
            finishHeader(parcel, end)
            PendingIntentHolder(pendingIntent)
        }

        21 -> {
            // Same layout as branch 20.
            var pendingIntent: PendingIntent? = null
            val end = beginHeader(parcel)
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> {
                        pendingIntent = readParcelable(parcel, header, PendingIntent.CREATOR)
                    }

                    else -> skipField(parcel, header)
                }
            }
            finishHeader(parcel, end)
            PendingIntentResult(pendingIntent)
        }

        22 -> {
            // Field-less layout, the same as branch 9.
            val end = beginHeader(parcel)
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    else -> skipField(parcel, header)
                }
            }
            finishHeader(parcel, end)
            EmptyCancel()
        }

        23 -> {
            // Field-less layout, the same as branch 9.
            val end = beginHeader(parcel)
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    else -> skipField(parcel, header)
                }
            }
            finishHeader(parcel, end)
            EmptyAck()
        }

        24 -> {
            // Field-less layout, the same as branch 9.
            val end = beginHeader(parcel)
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    else -> skipField(parcel, header)
                }
            }
            finishHeader(parcel, end)
            EmptyPing()
        }

        25 -> {
            // Field-less layout, the same as branch 9.
            val end = beginHeader(parcel)
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    else -> skipField(parcel, header)
                }
            }
            finishHeader(parcel, end)
            EmptyProbe()
        }

        // Reads one nested parcelable at the current position using ShareArgs' class loader. There
        // is no header or end bound, so the read depends on the writer having put exactly that
        // value here.
        26 -> ShareArgs(parcel.readParcelable(ShareArgs::class.java.classLoader))

        27 -> {
            // Positional layout with no field ids: a string list, a string, a stat value via
            // IxdaRiaStatTypes.CREATOR, then two strings. The reads must run in exactly the order
            // the writer wrote them, because moving one would shift every later read onto the
            // wrong bytes.
            val topApps = parcel.createStringArrayList()
            val date = parcel.readString()
            val topApp = IxdaRiaStatTypes.CREATOR.createFromParcel(parcel)
            val report = parcel.readString()
            val validityHash = parcel.readString()
            // The constructor order differs from the read order: date, report, validityHash,
            // topApps, then topApp.
            DaySummary(date, report, validityHash, topApps, topApp)
        }

        28 -> {
            // Positional reads in this order: followingKey, the app list, the stats via
            // IxdaRiaStatTypes.CREATOR, followerKey, then followerStats. The constructor takes
            // followingKey, followerKey, followerStats, topApps, followingStats, so the locals are
            // reordered to match.
            val followingKey = parcel.readString()
            val topApps = parcel.createStringArrayList()
            val followingStats = IxdaRiaStatTypes.CREATOR.createFromParcel(parcel)
            val followerKey = parcel.readString()
            val followerStats = parcel.readString()
            IxdaRia(
                followingKey,
                followerKey,
                followerStats,
                topApps,
                followingStats
            )
        }

        else -> {
            // Reached for every typeId not handled above. It reads a string then a string list
            // with no bounds, so a typeId meant for another type would be read with this layout.
            val followingKey = parcel.readString()
            val topApps = parcel.createStringArrayList()
            LifetimeSummary(followingKey, topApps)
        }
    }

    /**
     * Builds an array typed to the class that createFromParcel returns for the same typeId, then
     * casts it to Array<Any?>. On the JVM the array keeps its element type at runtime, so storing
     * a different type in it throws ArrayStoreException; typeId 15 with size 3, for example, gives
     * a CredentialEntryData array of three nulls. When a branch is added or renumbered in
     * createFromParcel, this mapping has to change with it, and any id left unmatched falls to
     * LifetimeSummary, as in createFromParcel.
     */
    override fun newArray(size: Int): Array<Any?> = when (typeId) {
        0 -> arrayOfNulls<CredentialPayload>(size) as Array<Any?>
        1 -> arrayOfNulls<BooleanOption>(size) as Array<Any?>
        2 -> arrayOfNulls<CryptoKeyPair>(size) as Array<Any?>
        3 -> arrayOfNulls<KeyOption>(size) as Array<Any?>
        4 -> arrayOfNulls<ByteArrayBundle>(size) as Array<Any?>
        5 -> arrayOfNulls<BlobsWithNames>(size) as Array<Any?>
        6 -> arrayOfNulls<VersionedName>(size) as Array<Any?>
        // Branch 7 is the only tagged-free branch above that returns an enum-like value, and its
        // array is typed to RequestType to match.
        7 -> arrayOfNulls<RequestType>(size) as Array<Any?>
        8 -> arrayOfNulls<EnabledFlag>(size) as Array<Any?>
        9 -> arrayOfNulls<EmptyRequest>(size) as Array<Any?>
        10 -> arrayOfNulls<EmptyResponse>(size) as Array<Any?>
        11 -> arrayOfNulls<AvailabilityFlag>(size) as Array<Any?>
        12 -> arrayOfNulls<ReadyFlag>(size) as Array<Any?>
        13 -> arrayOfNulls<IntentRequest>(size) as Array<Any?>
        14 -> arrayOfNulls<NamedBundle>(size) as Array<Any?>
        15 -> arrayOfNulls<CredentialEntryData>(size) as Array<Any?>
        16 -> arrayOfNulls<ExtrasWrapper>(size) as Array<Any?>
        17 -> arrayOfNulls<CallerExtras>(size) as Array<Any?>
        // Typed to the identity-credentials request class that branch 18 builds.
        18 -> arrayOfNulls<GetCredentialRequest>(size) as Array<Any?>
        19 -> arrayOfNulls<ResultExtras>(size) as Array<Any?>
        20 -> arrayOfNulls<PendingIntentHolder>(size) as Array<Any?>
        21 -> arrayOfNulls<PendingIntentResult>(size) as Array<Any?>
        22 -> arrayOfNulls<EmptyCancel>(size) as Array<Any?>
        23 -> arrayOfNulls<EmptyAck>(size) as Array<Any?>
        24 -> arrayOfNulls<EmptyPing>(size) as Array<Any?>
        25 -> arrayOfNulls<EmptyProbe>(size) as Array<Any?>
        26 -> arrayOfNulls<ShareArgs>(size) as Array<Any?>
        27 -> arrayOfNulls<DaySummary>(size) as Array<Any?>
        // The last explicit id; every higher or negative typeId takes the else branch below, as in
        // createFromParcel.
        28 -> arrayOfNulls<IxdaRia>(size) as Array<Any?>
        else -> arrayOfNulls<LifetimeSummary>(size) as Array<Any?>
    }
}
