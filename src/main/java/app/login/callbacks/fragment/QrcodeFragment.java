package app.login.callbacks.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.lornevik.R;

/**
 * Fragment form of the login QR code: FragmentQrcodeSource draws the code and
 * FragmentQrcodeConsumer puts it into the binding's ivQrcode.
 */
public class QrcodeFragment extends Fragment {

    /** The views of R.layout.fragment_qrcode. */
    public static final class Binding implements ViewBinding {
        public final View root;
        public final ImageView ivQrcode;

        public Binding(View root) {
            this.root = root;
            this.ivQrcode = root.findViewById(R.id.iv_qrcode);
        }

        @NonNull
        @Override
        public View getRoot() {
            return root;
        }
    }

    public Binding binding;

    /** Null before onCreateView and after onDestroyView. */
    public Binding getBinding() {
        return binding;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = new Binding(inflater.inflate(R.layout.fragment_qrcode, container, false));
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
