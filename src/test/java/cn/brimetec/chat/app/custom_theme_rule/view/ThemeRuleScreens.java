/*
 * Helpers for Robolectric tests that reach the custom theme-rule list the way a user would, then
 * read its RecyclerView back as texts, beans and row views. The open methods log in, start a
 * screen and pass it to loaded, which waits until the list shows some text. next turns the intent
 * a screen last started into a built activity. Every reader lays the list out first, because a
 * RecyclerView has no child rows until it is measured and laid out. elsewhere and saveElsewhere
 * change server data through a presenter that no screen holds, so only a later reopen or reload
 * shows the change.
 */
package cn.brimetec.chat.app.custom_theme_rule.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.brimetec.chat.app.AppTestSupport;
import cn.brimetec.chat.app.bean.BaseBean;
import cn.brimetec.chat.app.callback.ShowStatusCallBack;
import cn.brimetec.chat.app.custom_theme_rule.adapter.CustomThemeListAdapter;
import cn.brimetec.chat.app.custom_theme_rule.present.CustomThemeRulePresent;
import cn.brimetec.chat.app.home.bean.HomeItem;
import cn.brimetec.chat.app.home.thematicmonitor.view.ThematicMonitorActivity;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.usercenter.bean.ThemeList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.mingtai.wp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BiConsumer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Reaches the theme-rule screens the way the app does and reads what their lists show. */
public final class ThemeRuleScreens {
  /**
   * Only static helpers; there is nothing to instantiate.
   */
  private ThemeRuleScreens() {
  }

  /** Logs in as demo and opens 我的 -> 监测规则设置 on the home screen; waits for the list. */
  public static CustomThemeRulesActivity openFromUserCenter() {
    // Login comes first so the screens built below load their data with the demo session.
    AppTestSupport.login("demo", "demo123");
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.me);
    // Idling runs the work the tab selection posted, so the page fragment exists before it is
    // looked up.
    shadowOf(Looper.getMainLooper()).idle();
    // The page is found by the tag "page_" plus the menu item's id; any other tag gives null here.
    Fragment page = main.getSupportFragmentManager().findFragmentByTag("page_" + R.id.me);
    RecyclerView menu = page.getView().findViewById(R.id.recycler);
    List<?> items = ((BaseQuickAdapter<?, ?>) menu.getAdapter()).getData();
    // Scans the menu data for the entry whose trimmed name is 監测 setting text 监测规则设置; trim lets a
    // name padded with spaces still match, and the loop has no bound, so the entry must be in the
    // menu.
    int pos = 0;
    while (!"监测规则设置".equals(((HomeItem) items.get(pos)).getName().trim())) {
      pos++;
    }
    // row scrolls and lays the menu out so that a view holder exists at pos to be clicked.
    row(menu, pos).performClick();
    // In Robolectric the click only records an intent; next builds the activity from it, and
    // loaded waits for its list.
    return loaded(next(main, CustomThemeRulesActivity.class));
  }

  /** Logs in as demo and opens 主题监测, second tab -> 自定义规则. */
  public static CustomThemeRulesActivity openFromThematicMonitor() {
    AppTestSupport.login("demo", "demo123");
    ThematicMonitorActivity monitor = Robolectric.buildActivity(ThematicMonitorActivity.class).setup().get();
    ((ViewPager) monitor.findViewById(R.id.viewPager)).setCurrentItem(1);
    // Idling lets the toolbar update for the newly selected second tab before its text is read.
    shadowOf(Looper.getMainLooper()).idle();
    TextView route = monitor.findViewById(R.id.text_route_custom);
    // The toolbar action must read 自定义规则 on this tab; otherwise the error shows the text it
    // actually has.
    if (!"自定义规则".equals(route.getText().toString())) {
      throw new AssertionError("toolbar shows " + route.getText());
    }
    route.performClick();
    return loaded(next(monitor, CustomThemeRulesActivity.class));
  }

  /**
   * Logs in as demo and opens the screen with the intent ActivityUtils.routeCustomThemeRules sends
   * (the home screen is slow to build, so only the list test goes through it).
   */
  public static CustomThemeRulesActivity open() {
    AppTestSupport.login("demo", "demo123");
    return reopen();
  }

  /** Opens the screen again in the current session, showing what the server now holds. */
  public static CustomThemeRulesActivity reopen() {
    // setup() runs the activity through create, start and resume, which starts the first load that
    // loaded waits on.
    return loaded(Robolectric.buildActivity(CustomThemeRulesActivity.class).setup().get());
  }

  private static CustomThemeRulesActivity loaded(CustomThemeRulesActivity rules) {
    // Any visible text counts as loaded, so this returns once the first themes are drawn, not
    // after every request has finished.
    AppTestSupport.waitFor(() -> !texts(rules).isEmpty());
    return rules;
  }

  /** Saves a theme as another device of the same user would. */
  public static void saveElsewhere(String name) {
    // The keys and values go unchanged to addUpdateThemeMsg; only the name comes from the caller.
    HashMap<String, Object> map = new HashMap<>();
    map.put("id", 0);
    map.put("name", name);
    map.put("tenantId", 101);
    map.put("deptId", 11);
    elsewhere((present, done) -> present.addUpdateThemeMsg(map, done));
  }

  /** Makes a change through the presenter as another device of the same user would. */
  public static void elsewhere(BiConsumer<CustomThemeRulePresent, ShowStatusCallBack<BaseBean>> call) {
    // A one-element array lets the anonymous callback set a flag that this method can poll, since
    // captured locals must be effectively final.
    boolean[] done = {false};
    // A new presenter with no activity behind it makes the call, and the caller chooses which
    // request it sends.
    call.accept(new CustomThemeRulePresent(), new ShowStatusCallBack<BaseBean>() {
      // There is no UI here, so the progress calls do nothing.
      @Override
      public void showDialog(String msg) {
      }

      @Override
      public void disMissDialog() {
      }

      @Override
      public void onSuccess(BaseBean data) {
        done[0] = true;
      }

      @Override
      public void onFail(String msg) {
        // A server refusal fails the test with the server's message instead of waiting on a flag
        // that would never be set.
        throw new AssertionError(msg);
      }
    });
    // Returns only after onSuccess, so the server holds the change before the caller reopens a
    // screen.
    AppTestSupport.waitFor(() -> done[0]);
  }

  /** Starts the activity the given screen started last, as Android would. */
  public static <T extends Activity> T next(Activity from, Class<T> type) {
    // Robolectric queues started intents instead of launching them; this takes the next one, so
    // each call uses up one intent.
    Intent intent = shadowOf(from).getNextStartedActivity();
    // Compares full class names; a null intent, for example when the click started nothing, or
    // another target fails with the intent printed.
    if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
      throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
    }
    // Building with the same intent gives the new activity the extras the app put in it.
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  /** Lays the list out on a phone-sized screen. */
  public static RecyclerView layout(RecyclerView list) {
    // Width is exactly 1080 px and height at most 20000, so the list grows to hold its rows up to
    // that height and rows past the first screenful also become children.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
    // Layout is what creates and attaches the child row views that the readers walk.
    list.layout(0, 0, 1080, list.getMeasuredHeight());
    return list;
  }

  /** The item view at pos of the list, laid out. */
  public static View row(RecyclerView list, int pos) {
    // Scrolling first makes the row at pos one of the rows the next layout attaches.
    list.scrollToPosition(pos);
    layout(list);
    // findViewHolderForAdapterPosition only finds holders that are attached, which the layout
    // above ensures.
    return list.findViewHolderForAdapterPosition(pos).itemView;
  }

  /** The texts the screen's list shows. */
  public static List<String> texts(Activity screen) {
    return AppTestSupport.visibleTexts(layout(screen.findViewById(R.id.recycler)));
  }

  /** The themes (with their rules) the screen's list holds. */
  public static List<ThemeList.DataDTO.RowsDTO> themes(Activity screen) {
    // Reads the adapter's data list as loaded, including fields that no row shows.
    return ((CustomThemeListAdapter) ((RecyclerView) screen.findViewById(R.id.recycler)).getAdapter()).getData();
  }

  /** The user id the server keeps on the rule listed as ruleName (the bean has no getter for it). */
  public static int savedUserId(Activity screen, String ruleName) {
    // Waiting for the rule name on screen ensures the adapter data already holds that rule.
    AppTestSupport.waitFor(() -> texts(screen).contains(ruleName));
    for (ThemeList.DataDTO.RowsDTO theme : themes(screen)) {
      for (ThemeList.DataDTO.RowsDTO.SubjectRuleDTO rule : theme.getSubjectRule()) {
        if (ruleName.equals(rule.getRuleName())) {
          // Gson serializes the bean and the value is read by its JSON name userId, which reaches
          // a field that has no getter.
          return new Gson().toJsonTree(rule).getAsJsonObject().get("userId").getAsInt();
        }
      }
    }
    throw new AssertionError("no rule " + ruleName);
  }

  /** The theme card whose name is shown as name. */
  public static View theme(Activity screen, String name) {
    RecyclerView list = layout(screen.findViewById(R.id.recycler));
    // Only laid-out cards are children, so layout runs first; its tall height makes every card a
    // child.
    for (int i = 0; i < list.getChildCount(); i++) {
      View card = list.getChildAt(i);
      // The first visible text of a card is taken as its theme name.
      if (AppTestSupport.visibleTexts(card).get(0).equals(name)) {
        return card;
      }
    }
    throw new AssertionError("no theme " + name + " in " + texts(screen));
  }

  /** The row of the rule shown as ruleName on the card of theme. */
  public static View rule(Activity screen, String theme, String ruleName) {
    // The card's rules sit in a nested RecyclerView that needs its own layout before its rows
    // exist.
    RecyclerView rules = layout(theme(screen, theme).findViewById(R.id.recycler));
    for (int i = 0; i < rules.getChildCount(); i++) {
      View row = rules.getChildAt(i);
      // Matches any text in the row, so a rule name that appears anywhere on the row counts.
      if (AppTestSupport.visibleTexts(row).contains(ruleName)) {
        return row;
      }
    }
    throw new AssertionError("no rule " + ruleName + " in " + texts(screen));
  }

  /** The names a sort screen lists, top to bottom, as its rows show them (none while it loads). */
  public static List<String> sortNames(Activity sort) {
    RecyclerView list = layout(sort.findViewById(R.id.recycler));
    List<String> names = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      TextView name = list.getChildAt(i).findViewById(R.id.text_name);
      if (name != null) {
        names.add(name.getText().toString());
      }
    }
    return names;
  }

  /** Clicks the view with the id in the dialog shown last. */
  public static void clickInDialog(int id) {
    // Only the most recently shown dialog is searched, so the dialog must still be the latest when
    // this runs.
    Dialog dialog = ShadowDialog.getLatestDialog();
    dialog.findViewById(id).performClick();
    // Idling runs the work the click posted before the caller checks its results.
    shadowOf(Looper.getMainLooper()).idle();
  }
}
