/*
 * Shows a bottom popup with a four-column grid of the AvatarBean entries passed in.
 * getImplLayoutId names the layout, and onCreate looks up its title and grid views, spaces the
 * grid from the screen width, and attaches an adapter whose item clicks go to a listener built
 * around this popup.
 */
package app.quaneza

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.download.DimensionUtils
import app.base.common.util.screen.KeyboardUtil
import com.app.gamebox.R
import com.app.gamebox.adapter.XPopupAvatarAdapter
import com.app.gamebox.bean.AvatarBean
import com.app.gamebox.listener.OnPopupSelectListener
import com.app.gamebox.view.GridItemOffsetDecoration
import com.lxj.xpopup.core.BottomPopupView

class AvatarSelectPopup(context: Context, var dataList: List<AvatarBean>, var selectListener: OnPopupSelectListener<AvatarBean>) : BottomPopupView(context) {

    var recyclerView: RecyclerView? = null
    var titleView: TextView? = null
    var title: String? = null
    var iconIds: IntArray? = null
    /**
     * Starts at -1, which is below every adapter position.
     */
    var checkedPosition = -1

    public override fun onCreate() {
        super.onCreate()
        recyclerView = findViewById(R.id.recyclerView)
        titleView = findViewById(R.id.tv_title)
        // The title is a fixed non-empty literal, so the title view is filled with it rather than
        // hidden.
        title = "\u9009\u62e9\u5934\u50cf"
        if (TextUtils.isEmpty(title)) {
            titleView?.visibility = View.GONE
        } else {
            titleView?.text = title
        }
        val gridLayoutManager = GridLayoutManager(context, 4)
        recyclerView?.layoutManager = gridLayoutManager
        if (recyclerView != null) {
            val screenWidth = KeyboardUtil.getScreenWidth(context)
            // 4 列、每项 70dp，剩余宽度均分为 5 份作为间距
            val itemMargin =
                    (screenWidth - DimensionUtils.instance.dpToPx(context, 70f) * 4) / 5
            // For example, a 1080 px screen where 70dp comes to 210 px gives (1080 - 840) / 5 = 48
            // px per gap.
            recyclerView?.addItemDecoration(GridItemOffsetDecoration(4, itemMargin, true))
        }
        val adapter = XPopupAvatarAdapter(context, dataList as MutableList<AvatarBean>)
        adapter.onItemClickListener = AvatarItemClickListener(this)
        recyclerView?.adapter = adapter
    }

    public override fun getImplLayoutId(): Int {
        return R.layout.popup_select_avatar
    }

}
