package com.vellatra.calculator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import kotlinx.android.synthetic.main.dialog_protocol.*

/**
 * The privacy notice: shows the page at the "url" argument; 同意 stores "1" under
 * "app_private_protocol" so that the next launch does not show it again.
 */
class ProtocolDialog : DialogFragment() {

    companion object {
        fun newInstance(url: String): ProtocolDialog = ProtocolDialog().apply {
            arguments = Bundle().apply { putString("url", url) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_protocol, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        wvProtocol.loadUrl(arguments?.getString("url") ?: "")
        btnProtocol_agree.setOnClickListener {
            SPUtil.put(requireContext(), "app_private_protocol", "1")
            dismiss()
        }
    }
}
