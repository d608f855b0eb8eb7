/*
 * Inflates each binding in the fixed BINDINGS list through inflate(inflater, parent, true) into a
 * fresh FrameLayout. It checks that the root was attached to that parent and that every public
 * instance field is non-null.
 */
package com.prinenex.erpmobile.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.prinenex.erpmobile.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The fragment/item/popup bindings inflate their layouts and find every view they declare. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ItemBindingsInflateTest {
  /**
   * Listed by hand, unlike the directory scan for activity bindings, so a new layout's binding is
   * only checked once it is added here.
   */
  private static final Class<?>[] BINDINGS = {
      AdapterBtDeviceBinding.class, AdapterBtDeviceMatchedBinding.class,
      AdapterItemAddressBinding.class, AdapterItemAnalyzeFooterBinding.class,
      AdapterItemAnalyzeFooterListBinding.class, AdapterItemAnalyzeHeedBinding.class,
      AdapterItemAttendanceApplyBinding.class, AdapterItemAttendancePhotoBinding.class,
      AdapterItemCommonFunctionBinding.class, AdapterItemDayRecodeBinding.class,
      AdapterItemDayStateBinding.class, AdapterItemHomeRankingBinding.class,
      AdapterItemHomeSaleBinding.class, AdapterItemLocationDescBinding.class,
      AdapterItemLocationInfoBinding.class, AdapterItemLockTimeBinding.class,
      AdapterItemLogFileBinding.class, AdapterItemMainOsSaleBinding.class,
      AdapterItemMonthAttendanceRecodeBinding.class, AdapterItemMonthBinding.class,
      AdapterItemMyInfoBinding.class, AdapterItemNav2Binding.class,
      AdapterItemNavigationBinding.class, AdapterItemNoticeMenuBinding.class,
      AdapterItemNumBinding.class, AdapterItemNvaBinding.class, AdapterItemPrivacyBinding.class,
      AdapterItemRemindBinding.class, AdapterItemRemindSettingBinding.class,
      AdapterItemRemindSettingsBinding.class, AdapterItemStatisticsChildBinding.class,
      AdapterItemStatisticsParentBinding.class, FragmentAnalyzeBinding.class,
      FragmentAttendanceMineBinding.class, FragmentAttendanceSignBinding.class,
      FragmentAttendanceStatisticsBinding.class, FragmentHomeBinding.class,
      FragmentMineBinding.class, FragmentMineStatisticsBinding.class,
      FragmentNavigationBinding.class, FragmentRemindBinding.class,
      FrameFingerloginBottomBinding.class, FrgamentDaysStatisticsBinding.class,
      FrgamentMonthStatisticsBinding.class, IflyLayoutMnoticeImageBinding.class,
      ItemAnalyze1Binding.class, ItemAnalyze2Binding.class, ItemAnalyze3Binding.class,
      ItemAnalyze4Binding.class, ItemAnalyze5Binding.class, ItemAnalyze6Binding.class,
      LayoutAttendanceSignBinding.class, LayoutHomeSalesModuleBinding.class,
      LayoutNotOpenAttendanceBinding.class, LayoutOsSwitchPopBinding.class,
      LayoutVoiceInputBinding.class, MarqueeviewItemBinding.class, PopSchedulingInfoBinding.class,
  };

  @Test
  public void everyBindingFindsAllItsViews() throws Exception {
    LayoutInflater inflater = LayoutInflater.from(
        new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    for (Class<?> c : BINDINGS) {
      FrameLayout parent = new FrameLayout(inflater.getContext());
      // attachToParent true adds the root to parent, which the next assertion depends on.
      ViewBinding b = (ViewBinding) c.getMethod("inflate", LayoutInflater.class, ViewGroup.class,
          boolean.class).invoke(null, inflater, parent, true);
      assertSame(c.getSimpleName(), parent, b.getRoot().getParent());
      for (Field f : c.getFields()) {
        // Static fields are skipped; every public instance field, whatever its type, must be set.
        if (!Modifier.isStatic(f.getModifiers())) {
          assertNotNull(c.getSimpleName() + "." + f.getName(), f.get(b));
        }
      }
    }
  }
}
