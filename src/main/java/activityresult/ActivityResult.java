/*
 * Carries a result code and an optional Intent as a Parcelable, so the registry can keep results
 * that arrive with no live callback in its Bundle and read them back later.
 */
package activityresult;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResult implements Parcelable {

    public static final Parcelable.Creator<ActivityResult> CREATOR = new android.support.v4.media.d_2(18);

    public final int resultCode;

    public final Intent data;

    public ActivityResult(Intent data, int resultCode) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public ActivityResult(Parcel parcel) {
        this.resultCode = parcel.readInt();
        // A leading int flag tells whether an Intent follows, 0 meaning none, so this read order
        // must mirror the write order in writeToParcel.
        this.data = (parcel.readInt() == 0) ? null : Intent.CREATOR.createFromParcel(parcel);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        int code = this.resultCode;
        return "ActivityResult{resultCode="
                + ((code == -1) ? "RESULT_OK" : ((code == 0) ? "RESULT_CANCELED" : String.valueOf(code)))
                + ", data=" + this.data + '}';
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.resultCode);
        Intent intent = this.data;
        parcel.writeInt((intent == null) ? 0 : 1);
        if (intent != null) {
            intent.writeToParcel(parcel, flags);
        }
    }
}
