/*
 * Hosts the three main screens in a ViewPager kept in step with the bottom navigation both ways:
 * swiping selects the matching menu item, and tapping an item moves the pager.
 */
package com.zenladex.facemorph.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.fragments.FileListFragment
import app.fragments.PhotoGridFragment
import app.fragments.SettingsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenladex.facemorph.R

/**
 * The launcher: Home, Files and Settings in a view pager, switched by the bottom navigation.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val pager = findViewById<ViewPager>(R.id.view_pager)
        val navigation = findViewById<BottomNavigationView>(R.id.navigation)
        // Only the index links a page position to a menu id, so this order must match getItem:
        // position 1 is navigation_files and FileListFragment.
        val tabs = intArrayOf(R.id.navigation_home, R.id.navigation_files, R.id.navigation_settings)
        // The legacy behaviour calls setUserVisibleHint, which reloads the file list on its tab.
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT) {
            override fun getCount() = tabs.size

            // Called only when the fragment manager has no fragment for a position yet; otherwise
            // the existing one is reused.
            override fun getItem(position: Int): Fragment = when (position) {
                0 -> PhotoGridFragment()
                1 -> FileListFragment()
                else -> SettingsFragment()
            }
        }
        // Keeps all three pages alive, so switching tabs never destroys a fragment.
        pager.offscreenPageLimit = tabs.size
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                navigation.selectedItemId = tabs[position]
            }
        })
        // indexOf gives -1 for an id missing from tabs, so the menu must hold only these three
        // ids.
        navigation.setOnNavigationItemSelectedListener { item ->
            pager.currentItem = tabs.indexOf(item.itemId)
            true
        }
    }
}
