/*
 * Wraps the inflated activity_main layout so callers reach its drawer, navigation host, navigation
 * menu, toolbar and nested splash screen through typed fields instead of repeated lookups. Either
 * inflate overload builds the view tree and hands it to bind. bind finds each required child by
 * id, wraps the splash screen in its own binding, and throws a NullPointerException naming the
 * first id it cannot find. On success the private constructor stores the references once and they
 * never change.
 */
package com.valdario.UIApplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;
import com.valdario.UIApplication.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Same object as drawerLayoutMain, since bind passes the root view for both; getRoot returns it.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayoutMain;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final NavigationView navigationViewMain;

  /**
   * Typed wrapper around the included splash screen, built by SplashScreenBinding.bind from the
   * view found under splash_screen.
   */
  @NonNull
  public final SplashScreenBinding splashScreen;

  @NonNull
  public final Toolbar toolbarMain;

  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayoutMain, @NonNull FragmentContainerView navHostFragment,
      @NonNull NavigationView navigationViewMain, @NonNull SplashScreenBinding splashScreen,
      @NonNull Toolbar toolbarMain) {
    this.rootView = rootView;
    this.drawerLayoutMain = drawerLayoutMain;
    this.navHostFragment = navHostFragment;
    this.navigationViewMain = navigationViewMain;
    this.splashScreen = splashScreen;
    this.toolbarMain = toolbarMain;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it.
    // Inflating with false first keeps the layout root, not the parent, as the view passed to
    // bind, while a non-null parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The first step casts the root itself to the drawer, so bind throws ClassCastException when
    // handed a view whose root is not a DrawerLayout; that failure does not go through the
    // missing-id message.
    missingId: {
      // CHECKSTYLE:OFF
      DrawerLayout drawerLayoutMain = (DrawerLayout) rootView;

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = rootView.findViewById(R.id.nav_host_fragment);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.navigation_view_main;
      NavigationView navigationViewMain = rootView.findViewById(R.id.navigation_view_main);
      if (navigationViewMain == null) {
        break missingId;
      }

      id = R.id.splash_screen;
      View splashScreen = rootView.findViewById(R.id.splash_screen);
      if (splashScreen == null) {
        break missingId;
      }
      // Runs only after the lookup succeeded, so a missing include is reported under the
      // splash_screen id.
      SplashScreenBinding binding_splashScreen = SplashScreenBinding.bind(splashScreen);

      id = R.id.toolbar_main;
      Toolbar toolbarMain = rootView.findViewById(R.id.toolbar_main);
      if (toolbarMain == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, drawerLayoutMain, navHostFragment,
          navigationViewMain, binding_splashScreen, toolbarMain);
    }
    // CHECKSTYLE:ON
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if navigation_view_main is absent, id still holds R.id.navigation_view_main here,
    // getResourceName turns it into its full resource name, and the message ends with that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
