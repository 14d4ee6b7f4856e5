/*
 * Shows the game-specific settings screen used while game mode is off: a prompt whose linked
 * phrase opens the game mode screen. Each resume checks the preference again and navigates to the
 * regular game-specific settings once game mode is on. When the "close_activity" argument is set,
 * Back finishes the whole activity instead of popping this screen. The action bar title is built
 * from the game's display name for the package in the navigation arguments.
 */
package com.motorola.gamemode.ui.launcher

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.motorola.gamemode.GMPreferenceManager
import com.motorola.gamemode.R
import com.motorola.gamemode.ui.BlankFragment
import gamelist.GameListManager
import javax.inject.Inject
import util.AppUtils

class GameSpecificSettingGMOffFragment : BaseSettingFragment() {
    private val args: GameSpecificSettingArgs by navArgs()

    @Inject
    lateinit var mGameListManager: GameListManager

    @Inject
    lateinit var mGMPreferenceManager: GMPreferenceManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The null check comes first because requireArguments throws when no arguments were
        // passed.
        if (arguments != null && requireArguments().getBoolean(
                "close_activity"
            )
        ) {
            // The callback is tied to this fragment's lifecycle, so it only replaces normal Back
            // handling while this fragment is active.
            requireActivity().onBackPressedDispatcher.addCallback(this) {
                requireActivity().finish()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val fragmentView = inflater.inflate(
            R.layout.fragment_game_specific_setting_gametime_off,
            container,
            false
        )
        return fragmentView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Because this runs on every resume, turning game mode on from the linked screen and
        // returning switches to the regular settings for the same package.
        if (mGMPreferenceManager.isGameModeEnabled) {
            val action =GameSpecificSettingDirections
                .create(args.packageName)
            AppUtils.navigate(findNavController(), action)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity ?: return
        val promptTextView = view.findViewById<TextView>(R.id.tv_game_mode_off_prompt)
        //prepare text for the text view
        val spannableText = activity.getString(R.string.game_time_off_prompt_spannable)
        // The clickable phrase is inserted into the full prompt string, so its text can be found
        // again below to place the span.
        val promptText = activity.getString(
            R.string.game_time_off_prompt_gs_setting,
            spannableText
        )

        //Make the link text in the prompt clickable
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                GameModeNavigator.open(requireContext())
            }

            // super keeps the default link styling, and only the color is replaced with the theme
            // color used by the game space snackbar action.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = activity.resources.getColor(R.color.honey_a1_600, activity.theme)
            }
        }
        val builder = SpannableStringBuilder(promptText)
        // The span covers exactly the inserted phrase: for a phrase of length 8 found at index 20,
        // it spans 20 to 28.
        val start = builder.indexOf(spannableText)
        builder.setSpan(
            clickableSpan,
            start,
            start + spannableText.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        promptTextView.text = builder
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpan.
        promptTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val appName = mGameListManager.getGameName(args.packageName)!!
        // The title is formatted from a resource string with the game's display name.
        BlankFragment.setActionBarTitle(
            this,
            getString(R.string.game_app_name_settings_action_bar_title, appName)
        )
    }
}
