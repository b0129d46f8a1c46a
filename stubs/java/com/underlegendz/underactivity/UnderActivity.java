/*
 * Stand-in for com.underlegendz:underactivity (UnderActivity), which no registry serves.
 * Written from the app's callers: an AppCompatActivity that builds its frame from a Builder that
 * subclasses fill in configureActivityBuilder (called once, from onCreate), and shows the fragment
 * given to setFragment in the container main_content.
 *
 * Frame (stubs/res/layout): a DrawerLayout holding the content and an optional end drawer. The
 * content is under_activity_content (app bar with the Toolbar "toolbar" and the FrameLayout
 * "main_content") unless Builder.setContentLayout names another layout; that layout then holds its
 * own main_content and, for a toolbar, a Toolbar with id "toolbar" (e.g. <include
 * layout="@layout/under_activity_toolbar"/>). The layout given to Builder.setToolbar is inflated
 * into the toolbar, which becomes the support action bar; the home button goes back.
 */
package com.underlegendz.underactivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;

public class UnderActivity extends AppCompatActivity {

    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar is the action bar, whatever the theme says.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        Builder builder = new Builder();
        Builder configured = configureActivityBuilder(builder);
        build(configured != null ? configured : builder);
    }

    /**
     * Subclasses set up the frame here; the builder comes back, changed, for chaining.
     */
    protected Builder configureActivityBuilder(Builder builder) {
        return builder;
    }

    private void build(Builder builder) {
        setContentView(R.layout.under_activity);
        drawerLayout = findViewById(R.id.under_activity__drawer);
        LayoutInflater inflater = LayoutInflater.from(this);

        ViewGroup content = findViewById(R.id.under_activity__content);
        int contentLayout = builder.contentLayout != 0 ? builder.contentLayout : R.layout.under_activity_content;
        inflater.inflate(contentLayout, content, true);

        ViewGroup endDrawer = findViewById(R.id.under_activity__end_drawer);
        if (builder.endDrawerLayout != 0) {
            inflater.inflate(builder.endDrawerLayout, endDrawer, true);
        } else {
            drawerLayout.removeView(endDrawer);
        }
        if (!builder.drawerEnabled) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.START);
        }

        View toolbarView = findViewById(R.id.toolbar);
        toolbar = toolbarView instanceof Toolbar ? (Toolbar) toolbarView : null;
        if (toolbar == null) {
            return;
        }
        View appBar = toolbar.getParent() instanceof AppBarLayout ? (View) toolbar.getParent() : toolbar;
        if (!builder.toolbarEnabled) {
            appBar.setVisibility(View.GONE);
            return;
        }
        if (builder.toolbarLayout != 0) {
            inflater.inflate(builder.toolbarLayout, toolbar, true);
        }
        if (builder.toolbarScrollFlags != 0 && toolbar.getLayoutParams() instanceof AppBarLayout.LayoutParams) {
            ((AppBarLayout.LayoutParams) toolbar.getLayoutParams()).setScrollFlags(builder.toolbarScrollFlags);
        }
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(builder.toolbarLayout == 0);
            actionBar.setDisplayHomeAsUpEnabled(builder.toolbarBack);
            if (builder.toolbarBack && builder.toolbarBackIcon != 0) {
                actionBar.setHomeAsUpIndicator(builder.toolbarBackIcon);
            }
        }
        if (!builder.toolbarBack && builder.drawerEnabled && builder.toolbarDrawerIcon != 0) {
            toolbar.setNavigationIcon(builder.toolbarDrawerIcon);
            toolbar.setNavigationOnClickListener(v -> {
                if (drawerLayout.findViewById(R.id.under_activity__end_drawer) != null) {
                    drawerLayout.openDrawer(GravityCompat.END);
                }
            });
        }
    }

    /**
     * Shows the fragment in main_content, in place of the one there. A null fragment changes
     * nothing.
     */
    public void setFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        this.fragment = fragment;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_content, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * The fragment last given to setFragment.
     */
    public Fragment getFragment() {
        return fragment;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * How the activity's frame is built; every setter returns the builder.
     */
    public static class Builder {
        int contentLayout;
        int toolbarLayout;
        boolean toolbarEnabled = true;
        boolean toolbarBack;
        int toolbarBackIcon;
        int toolbarDrawerIcon;
        int toolbarScrollFlags;
        boolean drawerEnabled = true;
        int endDrawerLayout;

        /** Layout that replaces the default content (app bar and main_content). */
        public Builder setContentLayout(int layoutRes) {
            contentLayout = layoutRes;
            return this;
        }

        /** Layout inflated into the toolbar; with one, the action bar shows no title of its own. */
        public Builder setToolbar(int layoutRes) {
            toolbarLayout = layoutRes;
            return this;
        }

        public Builder enableToolbar(boolean enabled) {
            toolbarEnabled = enabled;
            return this;
        }

        /** Shows the home button, which goes back. */
        public Builder setToolbarBack(boolean back) {
            toolbarBack = back;
            return this;
        }

        public Builder setToolbarBackIcon(int drawableRes) {
            toolbarBackIcon = drawableRes;
            return this;
        }

        /** Navigation icon shown when there is no back button and the drawer is enabled. */
        public Builder setToolbarDrawerIcon(int drawableRes) {
            toolbarDrawerIcon = drawableRes;
            return this;
        }

        /** AppBarLayout.LayoutParams scroll flags of the toolbar. */
        public Builder setToolbarScrollFlags(int flags) {
            toolbarScrollFlags = flags;
            return this;
        }

        /** A disabled drawer cannot be swiped open from the start edge. */
        public Builder enableDrawer(boolean enabled) {
            drawerEnabled = enabled;
            return this;
        }

        /** Layout of the end drawer; without one the activity has no end drawer. */
        public Builder setEndDrawerCustomLayout(int layoutRes) {
            endDrawerLayout = layoutRes;
            return this;
        }
    }
}
