package garvira.com.gifquotes.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.a_2;
import org.parceler.c_2;
import org.parceler.d_2;

/**
 * Parcel adapter for Size. It writes two floats, width then height, which is the reverse of
 * declaration order.
 */
public class Size$$Parcelable implements Parcelable, c_2<Size> {
    public static final SizeParcelableCreator CREATOR = new SizeParcelableCreator();
    private Size size;

    public Size$$Parcelable(Size size) {
        this.size = size;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.size, parcel, flags, new a_2());
    }

    public static void write(Size size, Parcel parcel, int flags, a_2 identityMap) {
        int identity = identityMap.b(size);
        // If the instance was already written in this pass, for example as part of a Gif, only the
        // id goes out.
        if(identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.a(size));
            // Width goes first, and read takes width first too. Swapping only one side transposes
            // the dimensions.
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

    public static Size read(Parcel parcel, a_2 identityMap) {
        int identity = parcel.readInt();
        Size result;
        if(identityMap.a(identity)) {
            if(identityMap.b(identity)) {
                throw new d_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }

            result = (Size)identityMap.c(identity);
        } else {
            int reservation = identityMap.a();
            result = new Size();
            // The instance is registered before the floats are read, in the same order as the
            // other models.
            identityMap.a(reservation, result);
            result.width = parcel.readFloat();
            result.height = parcel.readFloat();
        }

        return result;
    }

    public static final class SizeParcelableCreator implements Creator<Size$$Parcelable> {
        public SizeParcelableCreator() {
        }

        public Size$$Parcelable createFromParcel(Parcel parcel) {
            // A top-level read gets its own map. Nested reads from Gif share Gif's map instead.
            return new Size$$Parcelable(read(parcel, new a_2()));
        }

        public Size$$Parcelable[] newArray(int length) {
            return new Size$$Parcelable[length];
        }
    }
}
