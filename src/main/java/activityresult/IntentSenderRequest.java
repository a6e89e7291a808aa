/*
 * Holds an IntentSender together with an optional fill-in Intent, a flags mask and flag values,
 * and writes all four to a Parcel in that order.
 */
package activityresult;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

public final class IntentSenderRequest implements Parcelable {

    public static final IntentSenderRequestCompanion Companion = new IntentSenderRequestCompanion();

    public static final Parcelable.Creator<IntentSenderRequest> CREATOR = new android.support.v4.media.d_2(19);

    public final IntentSender intentSender;

    public final Intent fillIntent;

    public final int flagsMask;

    public final int flagsValues;

    public IntentSenderRequest(IntentSender intentSender, Intent fillIntent, int flagsMask, int flagsValues) {
        this.intentSender = intentSender;
        this.fillIntent = fillIntent;
        this.flagsMask = flagsMask;
        this.flagsValues = flagsValues;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The reading side must use this same field order; writeParcelable writes null as well as
        // non-null values, so a missing fill-in Intent needs no flag of its own.
        parcel.writeParcelable(this.intentSender, flags);
        parcel.writeParcelable(this.fillIntent, flags);
        parcel.writeInt(this.flagsMask);
        parcel.writeInt(this.flagsValues);
    }
}
