package app.dns

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import app.dispatch.ObserverCallbackAdapter
import app.dns2.DnsSettingsAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.syvera.stardns.databinding.DnsSheetBinding

/** The provider sheet: lists the providers of MainActivity's view model and adds custom ones. */
class DnsFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView; a read before that throws UninitializedPropertyAccessException.
     */
    lateinit var prefs: DnsSettingsAdapter
    /**
     * The lambda picks whose ViewModelStore holds DnsViewModel. The cast is unchecked, so a wrong
     * owner fails only when viewModel is first read.
     */
    @Suppress("UNCHECKED_CAST")
    internal val viewModel: DnsViewModel by viewModels(CallbackDispatcher(this, 0) as () -> ViewModelStoreOwner)

    /**
     * The show listener is set on every dialog built, including the one built after recreation.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply { setOnShowListener(BottomSheetShowListener()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        prefs = DnsSettingsAdapter(requireContext())
        val binding = DnsSheetBinding.inflate(inflater, container)
        val adapter = ProviderAdapter(
            prefs, prefs.isPremium(), viewModel.selectedProvider.value, DnsItemAction(this, 0), DnsItemAction(this, 1)
        )
        binding.providerList.layoutManager = LinearLayoutManager(requireContext())
        binding.providerList.adapter = adapter
        @Suppress("UNCHECKED_CAST")
        viewModel.providers.observe(viewLifecycleOwner, ObserverCallbackAdapter(1, ValueCallbackDispatcher(adapter, 0) as kotlin.jvm.functions.Function1<Any?, Unit>))
        binding.addButton.setOnClickListener(ClickActionListener(this, 0))
        return binding.root
    }
}
