package garvira.com.gifquotes.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.a_2;
import org.parceler.c_2;
import org.parceler.d_2;

/**
 * Parcel adapter for Base. Only an identity int is written, since Base carries no fields.
 */
public class Base$$Parcelable implements Parcelable, c_2<Base> {
    public static final BaseParcelableCreator CREATOR = new BaseParcelableCreator();
    private Base base;

    public Base$$Parcelable(Base base) {
        this.base = base;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh map per write means instance sharing is tracked only within one top-level write.
        write(this.base, parcel, flags, new a_2());
    }

    public static void write(Base base, Parcel parcel, int flags, a_2 identityMap) {
        int identity = identityMap.b(base);
        // A result other than -1 means this instance was already written in this pass, so only its
        // id goes out.
        if(identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.a(base));
        }

    }

    public int describeContents() {
        return 0;
    }

    public Base getParcel() {
        return this.base;
    }

    public static Base read(Parcel parcel, a_2 identityMap) {
        int identity = parcel.readInt();
        Base result;
        if(identityMap.a(identity)) {
            if(identityMap.b(identity)) {
                throw new d_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }

            result = (Base)identityMap.c(identity);
        } else {
            // The new instance is stored under its reservation before returning, in the same order
            // the field-carrying models use.
            int reservation = identityMap.a();
            result = new Base();
            identityMap.a(reservation, result);
        }

        return result;
    }

    public static final class BaseParcelableCreator implements Creator<Base$$Parcelable> {
        public BaseParcelableCreator() {
        }

        public Base$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts a fresh map, matching writeToParcel.
            return new Base$$Parcelable(read(parcel, new a_2()));
        }

        public Base$$Parcelable[] newArray(int size) {
            return new Base$$Parcelable[size];
        }
    }
}
