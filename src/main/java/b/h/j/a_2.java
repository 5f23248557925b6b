package b.h.j;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class a_2 {
	public static int d(Context context, int colorId) {
		return ContextCompat.getColor(context, colorId);
	}
}
