/*
 * Builds ObjectAnimators for two view effects and returns them without starting them, so the
 * caller must call start. shake combines X and Y scale keyframes with a rotation that swings back
 * and forth, scaled by a factor the caller gives. nope slides the view left and right by a fixed
 * distance in density-independent pixels.
 */
package com.valvalio.tcm.user.common.animation;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.util.TypedValue;
import android.view.View;

/**
 * Suppresses lint's API-level check for the property-animation classes used below.
 */
@SuppressLint("NewApi")
public class ShakeAnimator {

	/**
	 * Both scales dip to 0.8 in the first fifth of the run, hold near 1.2 (1.21 at 0.6) and return
	 * to 1 at the end. time is the duration in milliseconds.
	 */
	public static ObjectAnimator shake(View view, float shakeFactor, int time) {
		PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(
				View.SCALE_X, Keyframe.ofFloat(0f, 1f),
				Keyframe.ofFloat(.1f, 0.8f), Keyframe.ofFloat(.2f, 0.8f),
				Keyframe.ofFloat(.3f, 1.2f), Keyframe.ofFloat(.4f, 1.2f),
				Keyframe.ofFloat(.5f, 1.2f), Keyframe.ofFloat(.6f, 1.21f),
				Keyframe.ofFloat(.7f, 1.2f), Keyframe.ofFloat(.8f, 1.2f),
				Keyframe.ofFloat(.9f, 1.2f), Keyframe.ofFloat(1f, 1f));
		PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(
				View.SCALE_Y, Keyframe.ofFloat(0f, 1f),
				Keyframe.ofFloat(.1f, 0.8f), Keyframe.ofFloat(.2f, 0.8f),
				Keyframe.ofFloat(.3f, 1.2f), Keyframe.ofFloat(.4f, 1.2f),
				Keyframe.ofFloat(.5f, 1.2f), Keyframe.ofFloat(.6f, 1.21f),
				Keyframe.ofFloat(.7f, 1.2f), Keyframe.ofFloat(.8f, 1.2f),
				Keyframe.ofFloat(.9f, 1.2f), Keyframe.ofFloat(1f, 1f));
		// The rotation alternates between -3 and +3 times shakeFactor degrees, so a factor of 2
		// swings ±6. It starts and ends at 0, so the view comes to rest unrotated.
		PropertyValuesHolder pvhRotate = PropertyValuesHolder
				.ofKeyframe(View.ROTATION,
						Keyframe.ofFloat(0f, 0f),
						Keyframe.ofFloat(.1f, -3f * shakeFactor),
						Keyframe.ofFloat(.2f, -3f * shakeFactor),
						Keyframe.ofFloat(.3f, 3f * shakeFactor),
						Keyframe.ofFloat(.4f, -3f * shakeFactor),
						Keyframe.ofFloat(.5f, 3f * shakeFactor),
						Keyframe.ofFloat(.6f, -3f * shakeFactor),
						Keyframe.ofFloat(.7f, 3f * shakeFactor),
						Keyframe.ofFloat(.8f, -3f * shakeFactor),
						Keyframe.ofFloat(.9f, 3f * shakeFactor),
						Keyframe.ofFloat(1f, 0));

		return ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY, pvhRotate).setDuration(time);
	}

	public static ObjectAnimator nope(View view) {
		// 10dp is converted to pixels and truncated to an int; at a density of 3 that gives 30px.
		int delta = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
				view.getResources().getDisplayMetrics());
		// The offset alternates -delta and +delta at steps of 0.16 of the run and returns to 0 at
		// the end. The duration is fixed at 500ms.
		PropertyValuesHolder pvhTranslateX = PropertyValuesHolder.ofKeyframe(
				View.TRANSLATION_X, Keyframe.ofFloat(0f, 0),
				Keyframe.ofFloat(.10f, -delta), Keyframe.ofFloat(.26f, delta),
				Keyframe.ofFloat(.42f, -delta), Keyframe.ofFloat(.58f, delta),
				Keyframe.ofFloat(.74f, -delta), Keyframe.ofFloat(.90f, delta),
				Keyframe.ofFloat(1f, 0f));
		return ObjectAnimator.ofPropertyValuesHolder(view, pvhTranslateX).setDuration(500);
	}
}
