/*
 * Lets the user pick a deletion reason, then asks the activity-shared profile view model to delete
 * the account once a network check and a yes/no confirmation both pass. Control runs from onClick
 * through startDeletion, showDeleteConfirmDialog and requestAccountDeletion, and ends in either
 * the deleted dialog or the error dialog. The awaitingReason flag is the state shared between the
 * radio listener and the delete click: it blocks requests until a reason is checked. Both final
 * dialogs finish the host activity when dismissed.
 */
package com.fenlatro.torribex.ui.main.more.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.fenlatro.torribex.R
import app.databinding.DeleteAccountBinding
import kotlinx.coroutines.launch
import app.util.AppUtils
import app.util.Result
import app.util.isNetworkConnected
import app.util.showIfAttached
import app.util.showIfAttachedWithCallback

class DeleteAccountFragment : Hilt_DeleteAccountFragment(), View.OnClickListener {

    private var _binding: DeleteAccountBinding? = null
    /**
     * Throws a NullPointerException if read before onViewCreated has set _binding.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the host activity, so the same instance is shared with other fragments there and
     * outlives this fragment.
     */
    private val viewModel: AppProfileViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflateView(inflater, container, savedInstanceState, R.layout.fragment_account_delete)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = DeleteAccountBinding.bind(view)
        // When isActive is true, neither button nor the radio group gets a listener, so the screen
        // ignores taps.
        if (!isActive) {
            binding.closeButton.setOnClickListener(this)
            binding.deleteAccountButton.setOnClickListener(this)
            // Cleared before the listener is attached, so this reset does not trigger the prompt
            // dialog below.
            binding.reasonRadioGroup.clearCheck()

            // Checking any of the four radio ids unlocks deletion and restores full opacity. Any
            // other id, such as -1 when the check is later cleared, shows a "select a reason"
            // dialog instead.
            binding.reasonRadioGroup.setOnCheckedChangeListener { _, checkId ->
                when (checkId) {
                    R.id.radio_first,
                    R.id.radio_second,
                    R.id.radio_third,
                    R.id.radio_fourth -> {
                        awaitingReason = false
                        binding.deleteAccountButton.alpha = 1.0f
                    }

                    else -> {
                        showIfAttachedWithCallback(
                            context = hostContext,
                            title = hostContext.getString(R.string.please_select_a_reason),
                            message = "",
                            callback = { it.dismiss() }
                        )
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // The !! throws if the clicked view is null.
        when (v?.id!!) {
            R.id.close_btn -> {
                requireActivity().onBackPressed()
            }

            R.id.delete_account_btn -> {
                // Nothing happens until the radio listener has cleared the flag.
                if (awaitingReason) return
                // The selected reason is sent as its index: "0" to "3"
                when (binding.reasonRadioGroup.checkedRadioButtonId) {
                    // Each branch dims the button to half opacity before starting. radio_fourth
                    // falls into the else branch with any other id, so both send "3".
                    R.id.radio_first   -> { awaitingReason = false; binding.deleteAccountButton.alpha = 0.5f; startDeletion("0") }
                    R.id.radio_second  -> { awaitingReason = false; binding.deleteAccountButton.alpha = 0.5f; startDeletion("1") }
                    R.id.radio_third   -> { awaitingReason = false; binding.deleteAccountButton.alpha = 0.5f; startDeletion("2") }
                    else               -> { awaitingReason = false; binding.deleteAccountButton.alpha = 0.5f; startDeletion("3") }
                }
            }
        }
    }

    /**
     * Without a connection only an information dialog is shown and no request is made.
     */
    private fun startDeletion(reason: String) {
        if (hostContext.isNetworkConnected) {
            showDeleteConfirmDialog(reason)
        } else {
            showIfAttached(
                context = hostContext,
                title = hostContext.getString(R.string.internet_is_required_heading_dialog),
                message = hostContext.getString(R.string.internet_is_required_message_dialog)
            )
        }
    }

    /**
     * Only the yes button goes on to the request. No just closes the dialog, and the button stays
     * dimmed.
     */
    private fun showDeleteConfirmDialog(reason:String) {
        AppUtils.instance.showYesNoDialog(hostContext,
            getString(R.string.account_delete_success_header),
            getString(R.string.account_delete_success_description),
            yesListener = {
                it.dismiss()
                requestAccountDeletion(reason)
            } ,
            noListener = {
                it.dismiss()
            })
    }

    private fun requestAccountDeletion(reason:String){
        // The result is observed with the fragment itself as lifecycle owner, so updates keep
        // arriving until the fragment is destroyed, not just its view.
        viewLifecycleOwner.lifecycleScope.launch {
            // Each cast to AppProfileActivity throws if the host context is a different activity.
            // Empty shows the progress indicator, and every other outcome hides it.
            viewModel.requestAccountDeletion(reason).observe(this@DeleteAccountFragment, { result ->
                when (result) {
                    is Result.Empty -> {
                        (hostContext as AppProfileActivity).showProgress()
                    }

                    is Result.Success -> {
                        // Only a response code of 200 counts as a completed deletion.
                        when (result.data.code) {
                            200 -> {
                                (hostContext as AppProfileActivity).hideProgress()
                                // The user is signed out before the confirmation dialog appears.
                                viewModel.signOut()
                                showAccountDeletedDialog()
                            }
                            // Any success code other than 200 is reported as an error.
                            else -> {
                                (hostContext as AppProfileActivity).hideProgress()
                                showErrorDialog()
                            }
                        }
                    }

                    is Result.Error -> {
                        (hostContext as AppProfileActivity).hideProgress()
                        showErrorDialog()
                    }

                    else -> {
                        (hostContext as AppProfileActivity).hideProgress()
                        // Any Result type other than Empty, Success and Error also ends in the
                        // error dialog.
                        showErrorDialog()
                    }
                }
            })
        }
    }

    /**
     * Dismissing this dialog hides the keyboard, finishes the host activity and plays the exit
     * animation. The host context must be an AppCompatActivity or the cast throws.
     */
    private fun showAccountDeletedDialog(){
        showIfAttachedWithCallback(hostContext,
            title = getString(R.string.account_deleted_confirmation_header),
            message = getString(R.string.account_deleted_confirmation_description),
            callback = {
                it.dismiss()
                (hostContext as AppCompatActivity).also {
                    AppUtils.instance.hideKeyboard(hostContext as AppCompatActivity)
                    it.finish()
                    // Called right after finish so the custom animations apply to this exit.
                    it.overridePendingTransition(R.anim.activity_scale_up, R.anim.activity_exit_out_right)
                }
            })
    }

    /**
     * The error path closes the activity in the same way as the deleted path, so retrying means
     * opening the screen again.
     */
    private fun showErrorDialog(){
        showIfAttachedWithCallback(hostContext,
            title = getString(R.string.something_went_wrong),
            message = getString(R.string.something_went_wrong_description),
            callback = {
                it.dismiss()
                (hostContext as AppCompatActivity).also {
                    AppUtils.instance.hideKeyboard(hostContext as AppCompatActivity)
                    it.finish()
                    it.overridePendingTransition(R.anim.activity_scale_up, R.anim.activity_exit_out_right)
                }
            })
    }

    // Deletion requests are ignored until a reason has been picked
    private var awaitingReason = true
}
