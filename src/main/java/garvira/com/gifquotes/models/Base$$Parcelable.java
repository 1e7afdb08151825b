/*
 * Lets a Base travel in an Android Parcel for Parceler's wrap and unwrap. Base has no fields, so
 * each write stores only an identity number from an IdentityCollection. Each read returns the
 * instance already built for that number, or a new Base. One IdentityCollection is passed through
 * a whole write or read, so an object written twice comes back as one shared instance.
 */
package garvira.com.gifquotes.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Base$$Parcelable implements Parcelable, ParcelWrapper<Base> {
    public static final BaseParcelableCreator CREATOR = new BaseParcelableCreator();
    private Base base;

    public Base$$Parcelable(Base base) {
        this.base = base;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.base, parcel, flags, new IdentityCollection());
    }

    /**
     * getKey returns -1 for an object not yet in identityMap. put then gives it a number, and the
     * same object met later in the same write gets that number written again.
     */
    public static void write(Base base, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(base);
        if(identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(base));
        }

    }

    public int describeContents() {
        return 0;
    }

    public Base getParcel() {
        return this.base;
    }

    /**
     * Must be given the IdentityCollection used for the rest of the same read, mirroring write, so
     * that a number seen before maps to the same instance.
     */
    public static Base read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        Base result;
        if(identityMap.containsKey(identity)) {
            if(identityMap.isReserved(identity)) {
                // isReserved marks a number whose object is still being built, so meeting it here
                // means the read has come back to an unfinished object.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }

            result = identityMap.get(identity);
        } else {
            // The number is reserved before construction and filled right after. Nested reads then
            // see it as taken, and later references resolve to this instance.
            int reservation = identityMap.reserve();
            result = new Base();
            identityMap.put(reservation, result);
        }

        return result;
    }

    public static final class BaseParcelableCreator implements Creator<Base$$Parcelable> {
        public BaseParcelableCreator() {
        }

        public Base$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts with an empty IdentityCollection, matching the fresh one
            // writeToParcel uses.
            return new Base$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Base$$Parcelable[] newArray(int size) {
            return new Base$$Parcelable[size];
        }
    }
}
