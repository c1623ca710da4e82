/*
 * Abstract activity base that binds this activity's annotated fields with ButterKnife right after
 * the superclass onCreate.
 */
package app.support;

import android.os.Bundle;

import butterknife.ButterKnife;

abstract public class BaseActivity extends PermissionActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
