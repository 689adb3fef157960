/*
 * Shows the installed app version, the version the server reports for this phone, and the phone
 * number, with a button that opens the package download in a browser. It reads the phone from the
 * activity-scoped MainViewModel and drives its own InfoViewModel. Observers are registered first,
 * then loading starts.
 */
package com.quadatix.mb2b.view.info

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.quadatix.mb2b.R
import com.quadatix.mb2b.view.main.MainViewModel
import com.quadatix.mb2b.view.main.OnBackPressed

class InfoFragment : Fragment(), OnBackPressed {

    private lateinit var mainViewModel: MainViewModel
    private lateinit var infoViewModel: InfoViewModel

    companion object {
        fun newInstance(): InfoFragment {
            return InfoFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.info_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so this is the instance other screens filled with the phone;
        // InfoViewModel lives only as long as this fragment.
        mainViewModel = ViewModelProviders.of(activity!!).get(MainViewModel::class.java)
        infoViewModel = ViewModelProviders.of(this).get(InfoViewModel::class.java)

        infoViewModel.clientVersion.observe(viewLifecycleOwner, Observer { version ->
            requireView().findViewById<TextView>(R.id.currentVersion).text = String.format("Текущая версия %s", version)
        })

        infoViewModel.serverVersion.observe(viewLifecycleOwner, Observer { version ->
            // A failed request leaves the line empty rather than offering a version "null"
            version ?: return@Observer
            // An equal client version shows the up-to-date message; anything else, including a
            // missing client version, offers the server version as new.
            if (infoViewModel.clientVersion.value.equals(infoViewModel.serverVersion.value)) {
                requireView().findViewById<TextView>(R.id.newVersion).text = "У вас последняя версия !"
            } else {
                requireView().findViewById<TextView>(R.id.newVersion).text = String.format("На сервере доступна новая версия %s !", version)
            }
        })

        requireView().findViewById<TextView>(R.id.device_id).text = mainViewModel.phone.value

        infoViewModel.setClientVersion()
        // With no phone yet, no request is made and the new-version line stays blank.
        mainViewModel.phone.value?.let { infoViewModel.serverVersion(it) }

        requireView().findViewById<Button>(R.id.updateButton).setOnClickListener { toBrowser() }
    }

    /**
     * Pops the top entry of the activity's fragment back stack, then returns false.
     */
    override fun onBackPressed(): Boolean {
        activity?.supportFragmentManager?.popBackStack()
        return false
    }

    private fun toBrowser() {
        val url = "https://203.0.113.10:9999/apk/mb2b.apk"
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(url)
        startActivity(i)
    }


}
