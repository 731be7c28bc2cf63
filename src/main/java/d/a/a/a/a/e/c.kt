package d.a.a.a.a.e

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegateImpl
import com.chad.library.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class c : a() {
    override fun e(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_loading_view)
    }

    override fun d(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_fail_view)
    }

    override fun c(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_end_view)
    }

    override fun b(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_complete_view)
    }

    override fun f(parent: ViewGroup): View {
        return AppCompatDelegateImpl.i_2.o0(parent, R.layout.brvah_quick_view_load_more)
    }
}
