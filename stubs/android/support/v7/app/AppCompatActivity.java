// 代替 appcompat-v7 的 AppCompatActivity（这里只作 support FragmentActivity）
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Empty body: unlike appcompat, it has no getSupportActionBar or delegate.
 */
public class AppCompatActivity extends FragmentActivity {
}
