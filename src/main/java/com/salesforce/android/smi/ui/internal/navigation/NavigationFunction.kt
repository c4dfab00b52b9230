package com.salesforce.android.smi.ui.internal.navigation

import androidx.navigation.NavOptionsBuilder as K_2
import android.content.Context
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.internal.InternalCoreClient
import java.util.logging.Level
import kotlin.NoWhenBranchMatchedException
import kotlin.Unit as q_2
import entries.ConversationItem
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
/* waits for the waiting kinds below:
import A0.S0_2
import F4.e0_2
import R7.C_2
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.prechat.InternalPreChatField
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceList
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValue
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.InternalChoiceListField
import app.factory.t_2
import app.events.p_2
import f0.f0_2
import app.conversation2.x_2
import chat.entry.render.L_2
import app.conversation.ui.I_2
import chat.options.mapping.toTitleOptionItem
*/

/**
 * Function object that runs one of several navigation, core client and UI lambdas, chosen by [kind].
 */
internal class NavigationFunction(val kind: Int) : (Any?) -> Any? {
  /**
   * Each kind expects its own argument type and casts p1 to it, so passing the wrong type for a
   * kind throws ClassCastException.
   */
  override fun invoke(p1: Any?): Any? {
    val unit = q_2
    return when(kind) {
      /* waits for the navArgument and query-string lambdas of ChatFeedDestination (configureArgs, DefaultImpls.formatQueryArg), which ChatFeedDestination.kt writes inline:
      0 -> ChatFeedDestination.ChatFeed.configureArgs(p1 as G2.f_2)
      1 -> ChatFeedDestination.DefaultImpls.formatQueryArg(p1 as l6.i_2)
      2 -> ChatFeedDestination.Form.configureArgs(p1 as G2.f_2)
      3 -> ChatFeedDestination.DorveNo.configureArgs(p1 as G2.f_2)
      */
      4 -> {
        val config = p1 as K_2
        config.launchSingleTop = true
        config.restoreState = false
        val routeString = ChatFeedDestination.ChatFeed().toDestinationPath
        // A blank route throws here, after b and c have been written but before e, d, f and g are.
        if (routeString.isBlank()) {
          throw IllegalArgumentException("Cannot pop up to an empty route")
        } else {
          config.popUpTo(routeString) {
          // These are written only once the route string is known to be non-blank.
          inclusive = false
          saveState = false
          }
        }
        unit
      }
      /* waits for the SDK's client factory and managers (app.factory.t_2 with b4, a4, P4, O4, f4, e4, g4, d4), and F4.e0_2:
      5 -> d4.a_2(1)
      6 -> {
        val p = p1 as l6.i_2
        val context = p.a as Context
        val coreConfig = p.b as b4.a_2
        // The whole coreConfig is written into the log through its string form.
        InternalCoreClient.n.log(Level.INFO,"Creating new CoreClient instance\n$coreConfig")
        val base = t_2.u
        // Kind 7 makes the same t_2.u.a() call after cancelling the stream.
        base.a()
        val baseClient = base.c(l6.i_2(context, coreConfig)) as t_2
        val authenticationManager = baseClient.g.value as a4.f_2
        val conversationDataManager = baseClient.h.value as P4.d_2
        val sessionManager = baseClient.k.value as O4.n_2
        val authenticationHandler = baseClient.a()
        val dataProvider = baseClient.i.value as p_2
        val featureManager = baseClient.r.value as f4.K_2
        val routingDataManager = baseClient.s.value as x_2
        val secureDataManager = baseClient.f.value as e4.d_2
        val listeners = baseClient.e.value as g4.a_2
        val analyticsManager = baseClient.d.value as d4.a_2
        InternalCoreClient(
            coreConfig,
            authenticationManager,
            conversationDataManager,
            sessionManager,
            authenticationHandler,
            dataProvider,
            featureManager,
            routingDataManager,
            secureDataManager,
            listeners,
            analyticsManager
        )
      }
      7 -> {
        val coreClientImpl = p1 as b4.d_2
        val sseStream = (coreClientImpl as InternalCoreClient).f.l
        // When no stream is held, the cancel is skipped but the reset below still runs.
        sseStream?.g(C_2.a("SSE stream cancelled", null))
        t_2.u.a()
        unit
      }
      8 -> {
        e0_2.c = null
        unit
      }
      */
      9 -> {
        val conversations = p1 as List<*>
        // A null from the lookup, including no usable conversation, gives Result.Empty rather than
        // a Success.
        val conversation = conversations.firstOrNull() as Conversation?
        conversation?.let {
          Result.Success(it)
        }?: Result.Empty
      }
      10 -> unit
      11 -> fadeIn(
        tween(200,100), 0.0f).togetherWith(
        fadeOut(tween(100, 0))
      )
      /* waits for g5.m_2, an enum under an R8 name that no file holds: the target state of the feed's AnimatedContent ("ChatStateAnimation") in app/ui/ComposableBlock.kt (left out), whose content key this is; paging-common is in the pom, but no use ties the enum to one of its classes:
      12 -> {
        val loadState = p1 as g5.m_2
        // Ordinals 0 and 2 both map to 0, 1 maps to 1, and anything else maps to 2, so reordering
        // the enum constants changes the result.
        when (loadState.ordinal) {
          0 -> 0
          1 -> 1
          2 -> 0
          else -> 2
        }
      }
      */
      13 -> {
        val result = p1 as Result<*>
        // Two results of the same subclass give equal values whatever their content.
        result.javaClass
      }
      14 -> {
        val item = p1 as ConversationItem

        item.keyId
      }
      15 -> {
        val item = p1 as ConversationItem

        item.contentType

      }
      16 -> unit
      /* waits for chat.entry.render.L_2's transitions and Compose UI's semantics setter t1.t_2.k (one of several that take the receiver alone), held by no file:
      17 -> {
        androidx.compose.animation.a_2.c(L_2.a, L_2.b).apply {
          this.d = null
        }
      }
      18 -> {
        val semantics = p1 as t1.k_2
        t1.t_2.k(semantics)
        t1.t_2.l(semantics, 1.1f)
        unit
      }
      */
      19 -> 0
      20 -> unit
      /* waits for the SDK's pre-chat field model (InternalPreChatField, InternalChoiceListField, a ChoiceList with its id; not in the stand-ins) built from a stored field with its choice values (D4.b_2, as app.conversation.entity.choicelist.DorveNoFieldInput), and the chat's dimensions (y5.b_2, y5.c_2), held by no file:
      21 -> {
        val source = p1 as D4.b_2
        val field = source.a

        // A non-null k makes a choice list field, with k as both its list id and the ChoiceList
        // id. Without k, a plain field is built and the values in source.b are dropped.
        field.k?.let { listId ->
          val values = source.b
          InternalChoiceListField(
            field.a,
            field.b,
            field.c,
            field.d,
            field.e,
            field.f,
            listId,
            field.g,
            field.h,
            field.i,
            choices = ChoiceList(
              listId,
              values.map { choice ->
                ChoiceListValue(
                  choice.a,
                  choice.b,
                  choice.c,
                  choice.d,
                  choice.e
                )
              }
            )
          )
        } ?: InternalPreChatField(
          field.a,
          field.b,
          field.c,
          field.d,
          field.e,
          field.f,
          field.g,
          field.h,
          field.i,
        )
      }
      22 -> androidx.compose.foundation.layout.a_2.m(M0.o_2.b, y5.b_2.c + y5.c_2.c, 0.0f, 0.0f, 0.0f, 14)
      */
      23 -> {
        val semantics = p1 as SemanticsPropertyReceiver
        semantics.testTag = (
          "MESSAGE_BUBBLE_SURFACE_TEST_TAG"
        )
        unit
      }
      24 -> {
        Modifier.height(
          IntrinsicSize.Max
        )
      }
      /* waits for the streaming token's state app.conversation.ui.I_2 (its index, text and source flag), the SDK's form inputs as kind 26 builds them (Input.OptionPickerInput, SelectInput, DatePickerInput, TextInput with a hint text and a flag: the stand-in Input classes take other arguments) from the stored form section (y4.j, the build's app.conversation.entity.form.input.SingleInputSection under R8 member names; its options go through chat.options.mapping, in the build), and Compose UI's semantics setters and keys under R8 names (t1.t_2.e, t1.t_2.k, t1.r_2.h, t1.r_2.o: several setters and keys share their argument types, so no use tells them apart), held by no file:
      25 -> {
        val map = p1 as Map<*, *>
        try {

          // A missing or wrong-typed currentIndex or isStreamingTokenSource throws, and the catch
          // turns that into a null result. Only text may be null.
          val currentIndex = map["currentIndex"] as Int
          val token = I_2(currentIndex)

          val text = map["text"] as String?

          (token.b as S0_2).setValue(text)


          // If this cast fails, the token already given its text is discarded and null is
          // returned.
          val streamingTokenSource = map["isStreamingTokenSource"] as Boolean
          (token.c as S0_2).setValue(streamingTokenSource)

          token
        } catch (e: Exception) {
          null
        }
      }

      26 -> {
        val form = p1 as y4.j
        val source = form.a

        // The section type has a single constant, SingleInputSection.
        when (source.d.ordinal) {
          0 -> {
            // Inputs are tried in the order b, c, d, and the first non-null one wins.
            val thing: Input? = form.b?.let { input ->
              val field = input.a
              val options = input.b
              // Ordinal 1 builds an option picker that takes field.g. Every other ordinal builds a
              // select input that takes field.f.
              when (field.h.ordinal) {
                1 -> Input.OptionPickerInput(
                  field.b,
                  TitleItem.DefaultTitleItem(field.c),
                  field.d,
                  field.e,
                  options.map { option ->
                    option.toTitleOptionItem(field.a)
                  },
                  field.g
                )

                else -> Input.SelectInput(
                  field.b,
                  TitleItem.DefaultTitleItem(field.c),
                  field.d,
                  field.e,
                  options.map { option ->
                    option.toTitleOptionItem(field.a)
                  },
                  field.f
                )
              }
            } ?: form.c?.let { input ->
              Input.DatePickerInput(
                input.b,
                TitleItem.DefaultTitleItem(input.c),
                input.d,
                input.e,
                input.f,
                input.g,
                input.h,
                input.i
              )
            } ?: form.d?.let { input ->
              Input.TextInput(
                input.b,
                TitleItem.DefaultTitleItem(input.c),
                input.d,
                input.e,
                input.f,
                input.g,
                input.h,
                input.i,
                input.j,
                input.k
              )
            }

            // When b, c and d are all null, no section is built and null is returned.
            thing?.let {
              InputSection.SingleInputSection(it, source.b, source.c)
            }
          }
          else -> throw NoWhenBranchMatchedException()
        }
      }
      27 -> {
        val semantics = p1 as t1.k_2
        t1.t_2.e(
          semantics,
          1
        )
        t1.t_2.k(semantics)
        unit
      }
      28 -> {
        val semantics = p1 as t1.k_2
        semantics.d(t1.r_2.h, unit)
        unit
      }
      else -> {
        val action = p1 as t1.k_2
        action.d(t1.r_2.o, unit)
        unit
      }
      */
      else -> unit
    }
  }
}
