/*
 * Launch screen that fills the pager with the tabs from CollagePagerAdapter. Its options menu has
 * a My Creations item that opens MyCreationActivity.
 */
package app.dorleto;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The launcher: the five poster tabs in a pager, and a menu item that opens My Creations.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new CollagePagerAdapter(getSupportFragmentManager()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the item as handled. Any other id gets super's answer, which is
        // false for items the activity does not know, so the item is left to the tabs' fragments.
        if (item.getItemId() == R.id.my_creations) {
            startActivity(new Intent(this, MyCreationActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
