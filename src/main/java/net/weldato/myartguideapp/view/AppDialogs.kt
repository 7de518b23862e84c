/*
 * Builds the app's dialogs on one shared style: a loader, a radio-button filter picker, info
 * messages and a logout confirmation. Each companion function sets a layout on a new Dialog and
 * wires its buttons; every function but the loader also shows the dialog itself. Results go back
 * through the nested single-method callback interfaces. Every action button dismisses its dialog
 * before calling back, so callers never need to close it.
 */
package net.weldato.myartguideapp.view

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.resources2.Ids
import app.resources2.Layouts
import app.resources2.StringResources
import app.resources.values.Styles
import guide.app.core.util.FilterItem
import net.weldato.myartguideapp.util.PrefsHelper

class AppDialogs {

    companion object {

        /**
         * Returns the loader without showing it, so the caller must show and later dismiss it;
         * resources is a string resource id for the description text.
         */
        fun showLoader(context: Context, resources: Int): Dialog {
            val dialog = Dialog(context, Styles.MyArtGuidesApp_Dialog)
            dialog.setContentView(Layouts.dialog_loader)
            dialog.setCanceledOnTouchOutside(false)
            (dialog.findViewById(Ids.dialogLoaderDescription) as TextView).setText(resources)

            return dialog
        }

        fun showFilterDialog(
            context: Context,
            filters: HashMap<String, FilterItem>,
            dialogButtonClick: FilterCallback
        ) {
            val dialog = Dialog(context, Styles.MyArtGuidesApp_Dialog)
            dialog.setContentView(Layouts.dialog_filter)
            dialog.setCanceledOnTouchOutside(true)

            val group = dialog.findViewById(Ids.dialogFilterGroup) as RadioGroup

            // Tag of the entry to preselect; if several entries are flagged as checked, the last
            // one iterated wins, and HashMap iteration order also decides the order of the
            // buttons.
            var checkedTag = ""
            for (entry in filters.entries) {
                val radioButton = LayoutInflater.from(context)
                    .inflate(Layouts.dialog_filter_item, group, false) as RadioButton
                radioButton.setText(entry.value.name)
                // The map key goes into the tag, and that key, not the displayed name, is what
                // onFilterSelected receives.
                radioButton.setTag(entry.key)
                group.addView(radioButton)

                if (entry.value.isChecked) {
                    checkedTag = entry.key
                }
            }

            // findViewWithTag returns null when no button carries this tag, and then no button is
            // preselected.
            val button = group.findViewWithTag<RadioButton>(checkedTag)
            button?.setChecked(true)

            dialog.findViewById<TextView>(Ids.dialogFilterUndo).setOnClickListener({
                dialog.dismiss()
            })
            dialog.findViewById<TextView>(Ids.dialogFilterBtn).setOnClickListener({
                dialog.dismiss()
                // The checked id is read after dismiss(), which still works because the views stay
                // in memory.
                val id = group.getCheckedRadioButtonId()
                val radio = group.findViewById<RadioButton>(id)
                // No selection or the "all" entry both report an empty filter
                val value = if (radio != null) {
                    // The "all" entry is found by its displayed text, compared with the all_filter
                    // string ignoring case, so its map key is never returned.
                    if (radio.getText().toString()
                            .equals(context.getString(StringResources.all_filter), true)
                    )
                        ""
                    else
                        radio.getTag().toString()
                } else
                    ""
                dialogButtonClick.onFilterSelected(value)
            })
            dialog.show()
        }

        fun showInfo(context: Context, resources: Int, description: String) {
            val dialog = Dialog(context, Styles.MyArtGuidesApp_Dialog)
            dialog.setContentView(Layouts.dialog_info)
            dialog.setCanceledOnTouchOutside(true)
            (dialog.findViewById(Ids.dialogInfoTitle) as TextView).setText(resources)
            dialog.findViewById<TextView>(Ids.dialogInfoDescription).setText(description)
            dialog.show()
        }

        fun showInfoWithDismiss(
            context: Context,
            resources: Int,
            description: String,
            dialogDismiss: DismissCallback
        ) {
            val dialog = Dialog(context, Styles.MyArtGuidesApp_Dialog)
            dialog.setContentView(Layouts.dialog_info)
            dialog.setCanceledOnTouchOutside(true)

            (dialog.findViewById(Ids.dialogInfoTitle) as TextView).setText(resources)
            dialog.findViewById<TextView>(Ids.dialogInfoDescription).setText(description)

            dialog.show()
            // The listener is attached after show() and fires on every dismissal, whether by
            // outside touch, back press or code, so onDismissed runs however the dialog closes.
            dialog.setOnDismissListener {
                dialogDismiss.onDismissed()
            }
        }

        fun showLogoutDialog(
            context: Context,
            sharedPreferences: SharedPreferences,
            dialogButtonClick: ConfirmCallback
        ) {
            val dialog = Dialog(context, Styles.MyArtGuidesApp_Dialog)
            dialog.setContentView(Layouts.dialog_logout)
            dialog.setCanceledOnTouchOutside(true)

            dialog.findViewById<TextView>(Ids.dialogLogoutUndo).setOnClickListener({
                dialog.dismiss()
            })
            dialog.findViewById<TextView>(Ids.dialogLogoutBtn).setOnClickListener({
                // The order is fixed: dismiss, then PrefsHelper.clear on the given preferences,
                // then onConfirm, so the callback runs after the clear call has returned.
                dialog.dismiss()
                PrefsHelper.clear(sharedPreferences)
                dialogButtonClick.onConfirm()
            })

            dialog.show()
        }
    }

    /**
     * Implemented by callers of showFilterDialog and invoked once for each click on the confirm
     * button.
     */
    interface FilterCallback {
        fun onFilterSelected(value: String)
    }

    interface ConfirmCallback {
        fun onConfirm()
    }

    interface DismissCallback {
        fun onDismissed()
    }
}
