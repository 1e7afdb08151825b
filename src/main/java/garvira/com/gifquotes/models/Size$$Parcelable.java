/*
 * Carries a Size through an Android Parcel as an identity number, then width and height as floats.
 * Gif$$Parcelable calls write and read directly with its own IdentityCollection. A Size referenced
 * twice in one pass is therefore written in full only once and restored as one shared instance.
 */
package garvira.com.gifquotes.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Size$$Parcelable implements Parcelable, ParcelWrapper<Size> {
    public static final SizeParcelableCreator CREATOR = new SizeParcelableCreator();
    private Size size;

    public Size$$Parcelable(Size size) {
        this.size = size;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.size, parcel, flags, new IdentityCollection());
    }

    public static void write(Size size, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(size);
        if(identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(size));
            // Width goes first and height second, and read takes them in that same order.
            // Reversing only one side would swap the dimensions, so a 320 by 240 size would come
            // back as 240 by 320.
            parcel.writeFloat(size.width);
            parcel.writeFloat(size.height);
        }

    }

    public int describeContents() {
        return 0;
    }

    public Size getParcel() {
        return this.size;
    }

    public static Size read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        Size result;
        if(identityMap.containsKey(identity)) {
            if(identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }

            result = identityMap.get(identity);
        } else {
            // The number is reserved, then filled with the new Size before its floats are read, so
            // repeated references in the same pass return this object.
            int reservation = identityMap.reserve();
            result = new Size();
            identityMap.put(reservation, result);
            result.width = parcel.readFloat();
            result.height = parcel.readFloat();
        }

        return result;
    }

    public static final class SizeParcelableCreator implements Creator<Size$$Parcelable> {
        public SizeParcelableCreator() {
        }

        public Size$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts with an empty IdentityCollection.
            return new Size$$Parcelable(read(parcel, new IdentityCollection()));
        }

        /**
         * Part of the Parcelable.Creator contract: returns an array of the given length with every
         * entry null.
         */
        public Size$$Parcelable[] newArray(int length) {
            return new Size$$Parcelable[length];
        }
    }
}
