// Stand-in for the psdcompany DuoNavigationDrawer library's DuoDrawerLayout: a DrawerLayout whose
// first child is the content view and whose second child is the menu view. A layout declares them as
//   <nl.psdcompany.duonavigationdrawer.views.DuoDrawerLayout ...>
//       <content view, match_parent/>
//       <menu view, android:layout_gravity="start"/>
//   </nl.psdcompany.duonavigationdrawer.views.DuoDrawerLayout>
// (DrawerLayout slides in the child with layout_gravity="start" as the drawer.)
package nl.psdcompany.duonavigationdrawer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public class DuoDrawerLayout extends DrawerLayout {

    public DuoDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getContentView() {
        return getChildAt(0);
    }

    public View getMenuView() {
        return getChildAt(1);
    }
}
