/*
 * Drives the app from launch in one Robolectric test with native graphics: TestSupport.prepare
 * starts the shared stub server, TestSupport.splash runs SplashActivity and returns the intent it
 * starts, and that intent builds MainActivity. The test taps each bottom tab and checks the
 * selected index and which fragment is visible, then dumps the visible texts and a PNG of the
 * window.
 */
package com.valvalio.tcm.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvalio.tcm.entity.meta.TcmStaticRegion;
import com.valvalio.tcm.user.common.activity.MainActivity;
import com.valvalio.tcm.user.common.activity.SplashActivity;
import com.valvalio.tcm.user.my.fragment.HomePageFragment;
import com.valvalio.tcm.user.my.fragment.MoreFragment;
import com.valvalio.tcm.user.regimensheet.fragment.TipListMianFragment;
import com.valvalio.tcm.user.zhaoyisheng.fragment.MainFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: SplashActivity loads the static data into the local DB and opens MainActivity, whose
 * four tabs each show their page. It also prints the texts of the main screen and writes its PNG
 * to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so each starts logged out with the app pointed at the stub
		// server.
		TestSupport.prepare();
	}

	@Test
	public void startsAtSplashAndShowsTheFourTabs() throws Exception {
		Intent next = TestSupport.splash();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// A non-empty region table shows the splash stored static data before handing over.
		assertFalse(MyApplication.dbUtil.findAll(TcmStaticRegion.class).isEmpty());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ViewGroup menu = (ViewGroup) main.findViewById(R.id.menu_container);
		assertEquals(4, menu.getChildCount());
		int[] titles = { R.string.footer_mine, R.string.footer_doc, R.string.footer_vit, R.string.footer_more };
		Class<?>[] pages = { HomePageFragment.class, MainFragment.class, TipListMianFragment.class, MoreFragment.class };
		// Going from last to first makes every tap move the selection from another tab, so tab 0
		// is checked only after switching away from it and back.
		for (int i = 3; i >= 0; i--) {
			ViewGroup tab = (ViewGroup) menu.getChildAt(i);
			// Each tab's label is its second child.
			assertEquals(main.getString(titles[i]), ((TextView) tab.getChildAt(1)).getText().toString());
			tab.performClick();
			// Idling the main looper runs the fragment transaction posted by the click before
			// visibility is checked.
			shadowOf(android.os.Looper.getMainLooper()).idle();
			assertEquals(i, main.getSelectedMenu());
			for (Fragment page : main.getSupportFragmentManager().getFragments()) {
				// Only the fragment of the tapped tab may be visible; every other added fragment
				// must be hidden.
				assertEquals(pages[i].isInstance(page), page.isVisible());
			}
		}
		View root = main.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collectTexts(root, texts);
		System.out.println("Main screen texts:" + texts);
		// The bitmap takes the decor view's laid-out size; drawing real pixels relies on the
		// native graphics mode set on the class.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// mkdirs does nothing when target already exists; the PNG is overwritten on each run.
		new File("target").mkdirs();
		FileOutputStream out = new FileOutputStream(new File("target", "main-screen.png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	private static void collectTexts(View view, StringBuilder texts) {
		// Invisible and gone views are skipped with all their children, so the dump holds only
		// what is shown.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out and each other text is bracketed, so the output reads like "
		// [a] [b]".
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
