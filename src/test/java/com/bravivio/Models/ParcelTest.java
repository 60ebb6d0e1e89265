/*
 * Round-trips each listed model through a Bundle written to and read back from a Parcel, comparing
 * the Gson JSON of the sent and returned objects.
 */
package com.bravivio.Models;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    /** Each model, read from JSON as the screens read it, comes back whole from a Bundle. */
    @Test
    public void eachModelComesBackFromABundle() {
        Class<?>[] models = {AttendeeTabs.class, AttendeesData.class, ContactUsData.class,
                ProgrammeTabs.class, ProgrammeData.class, SplashData.class};
        for (Class<?> model : models) {
            // Only "id" is set from JSON; every other field keeps its default.
            Parcelable sent = (Parcelable) new Gson().fromJson("{\"id\":\"7\"}", model);
            Bundle out = new Bundle();
            out.putParcelable("model", sent);
            Parcel parcel = Parcel.obtain();
            parcel.writeBundle(out);
            // Rewinds the parcel so reading starts where writing began; the model's class loader
            // lets the Bundle rebuild the Parcelable class.
            parcel.setDataPosition(0);
            Bundle in = parcel.readBundle(model.getClassLoader());
            Parcelable back = in.getParcelable("model");
            // Comparing as JSON checks the field values without relying on equals.
            assertEquals(model.getSimpleName(), new Gson().toJson(sent), new Gson().toJson(back));
            parcel.recycle();
        }
    }
}
