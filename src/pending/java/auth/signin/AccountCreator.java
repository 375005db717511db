/*
 * Rebuilds sign-in objects from a Parcel, with the kind field choosing which of three types
 * createFromParcel and newArray produce. Each branch reads an end position, then loops over field
 * headers until the data position reaches it. Recognised fields are stored in locals and unknown
 * ones are skipped. After the loop, ensureAtEnd is called with that end position, and the locals
 * are passed positionally to the matching constructor. Fields that never appear keep their
 * starting values: null, 0 or false, or empty strings in the SignInAccount branch.
 */
package auth.signin;

import common.CoordinateFactory;

import options.OptionsExtension;

import android.accounts.Account;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.SignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

/**
 * One instance serves both Parcelable.Creator methods, so a single kind value keeps the created
 * object type and the array type in step.
 */
public final class AccountCreator implements Parcelable.Creator {
    // 0 = GoogleSignInAccount, 1 = GoogleSignInOptions, otherwise SignInAccount
    public final int kind;

    public AccountCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Any kind other than 0 or 1 falls to the default branch, so such a value still produces a
        // SignInAccount rather than failing.
        switch (kind) {
            case 0: {
                // The returned value marks where this object's data ends, and the loop below reads
                // only up to that position.
                int end = CoordinateFactory.readHeader(parcel);
                String string2 = null;
                String string3 = null;
                String string4 = null;
                String string5 = null;
                Uri uri = null;
                String string7 = null;
                String string9 = null;
                ArrayList scopes = null;
                String string11 = null;
                String string12 = null;
                long longValue = 0L;
                int intValue = 0;
                // If end is not beyond the current data position, the loop body never runs and
                // every field keeps its default.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Casting to char keeps the low 16 bits of the header as the field id. For
                    // example, a header of 0x00040002 selects field 2.
                    switch ((char) header) {
                        case 1:
                            intValue = CoordinateFactory.readInt(parcel, header);
                            break;
                        case 2:
                            string2 = CoordinateFactory.readString(parcel, header);
                            break;
                        case 3:
                            string3 = CoordinateFactory.readString(parcel, header);
                            break;
                        case 4:
                            string4 = CoordinateFactory.readString(parcel, header);
                            break;
                        case 5:
                            string5 = CoordinateFactory.readString(parcel, header);
                            break;
                        case 6:
                            uri = (Uri) CoordinateFactory.readParcelable(parcel, header, Uri.CREATOR);
                            break;
                        case 7:
                            string7 = CoordinateFactory.readString(parcel, header);
                            break;
                        // '\b', '\t', '\n' and '\f' are char literals equal to 8, 9, 10 and 12, so
                        // these cases handle ids 8, 9, 10 and 12.
                        case '\b':
                            longValue = CoordinateFactory.readLong(parcel, header);
                            break;
                        case '\t':
                            string9 = CoordinateFactory.readString(parcel, header);
                            break;
                        case '\n':
                            scopes = CoordinateFactory.readTypedList(parcel, header, Scope.CREATOR);
                            break;
                        case 11:
                            string11 = CoordinateFactory.readString(parcel, header);
                            break;
                        case '\f':
                            string12 = CoordinateFactory.readString(parcel, header);
                            break;
                        // Unrecognised ids are handed to skip rather than rejected, so fields
                        // after them are still read.
                        default:
                            CoordinateFactory.skip(parcel, header);
                            break;
                    }
                }
                // This check is called before the constructor, so an object is built only once it
                // has returned.
                CoordinateFactory.ensureAtEnd(parcel, end);
                // Arguments are in field-id order from 1 to 12, so reordering one would shift
                // every later parameter.
                return new GoogleSignInAccount(intValue, string2, string3, string4, string5, uri, string7, longValue, string9, scopes, string11, string12);
            }
            // Options branch: it reads ids 1 to 10, and ids 4, 5 and 6 are booleans that default
            // to false.
            case 1: {
                int end = CoordinateFactory.readHeader(parcel);
                ArrayList extensions = null;
                ArrayList scopes = null;
                Account account = null;
                String string7 = null;
                String string8 = null;
                String string10 = null;
                int intValue = 0;
                boolean flag4 = false;
                boolean flag5 = false;
                boolean flag6 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            intValue = CoordinateFactory.readInt(parcel, header);
                            break;
                        case 2:
                            scopes = CoordinateFactory.readTypedList(parcel, header, Scope.CREATOR);
                            break;
                        case 3:
                            account = (Account) CoordinateFactory.readParcelable(parcel, header, Account.CREATOR);
                            break;
                        case 4:
                            flag4 = CoordinateFactory.readBoolean(parcel, header);
                            break;
                        case 5:
                            flag5 = CoordinateFactory.readBoolean(parcel, header);
                            break;
                        case 6:
                            flag6 = CoordinateFactory.readBoolean(parcel, header);
                            break;
                        case 7:
                            string7 = CoordinateFactory.readString(parcel, header);
                            break;
                        case '\b':
                            string8 = CoordinateFactory.readString(parcel, header);
                            break;
                        case '\t':
                            extensions = CoordinateFactory.readTypedList(parcel, header, OptionsExtension.CREATOR);
                            break;
                        case '\n':
                            string10 = CoordinateFactory.readString(parcel, header);
                            break;
                        default:
                            CoordinateFactory.skip(parcel, header);
                            break;
                    }
                }
                CoordinateFactory.ensureAtEnd(parcel, end);
                // Arguments follow field-id order from 1 to 10, with the id 9 list passed through
                // GoogleSignInOptions.t first.
                return new GoogleSignInOptions(intValue, scopes, account, flag4, flag5, flag6, string7, string8, GoogleSignInOptions.t(extensions), string10);
            }
            // Only ids 4, 7 and 8 are read here, and every other id is skipped. A missing id 7
            // leaves the account null, and a missing string stays empty rather than null.
            default: {
                int end = CoordinateFactory.readHeader(parcel);
                String string4 = "";
                GoogleSignInAccount account = null;
                String string8 = "";
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 4:
                            string4 = CoordinateFactory.readString(parcel, header);
                            break;
                        case 7:
                            account = (GoogleSignInAccount) CoordinateFactory.readParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                            break;
                        case '\b':
                            string8 = CoordinateFactory.readString(parcel, header);
                            break;
                        default:
                            CoordinateFactory.skip(parcel, header);
                            break;
                    }
                }
                CoordinateFactory.ensureAtEnd(parcel, end);
                return new SignInAccount(string4, account, string8);
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 0:
                return new GoogleSignInAccount[size];
            case 1:
                return new GoogleSignInOptions[size];
            default:
                return new SignInAccount[size];
        }
    }
}
