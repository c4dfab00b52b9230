/*
 * Models each chat feed screen as a sealed destination whose path is its simple class name plus a
 * query string. Each destination declares its navigation arguments in args and carries the values
 * for one trip in argsValueMap. toRoutePath turns args into brace placeholders, such as
 * ChatFeed?entryId={entryId}, while toDestinationPath fills in the actual values. Classes with a
 * secondary constructor wrap their single argument into argsValueMap, and the index constants give
 * each destination a fixed number.
 */
package com.salesforce.android.smi.ui.internal.navigation

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import kotlin.reflect.KClass

/**
 * Numbers read by the index property of each top-level destination; the destinations nested in
 * OptionsDestination use the separate numbering below, which starts at 1.
 */
private object ChatFeedRoutesDestinationIndex {
  const val PopBackStack = 0
  const val ChatFeed = 1
  const val DorveNo = 2
  const val Form = 3
  const val OptionsDestination = 4
  const val AttachmentViewer = 5
}

private object ChatFeedRoutesOptionsDestinationIndex {
  const val Options = 1
  const val TranscriptViewer = 2
}

/**
 * Defines the navigation destinations for the chat feed screens.
 *
 * Each destination builds its navigation path from its name and its query arguments.
 */
sealed interface ChatFeedDestination {

  val args: List<NamedNavArgument>
    get() = emptyList()

  private val argsMap: Map<String, NamedNavArgument>
    get() = args
      .associateBy { it.name }

  /**
   * The default gives every declared argument a null value, but each class that takes a map in its
   * constructor overrides it with an empty map by default, so those destinations build no query
   * string unless values are passed.
   */
  val argsValueMap: Map<String, String?>
    get() = args
      .associate { it.name to null }

  /**
   * This is the simple class name, so nested destinations give just "Options" or
   * "TranscriptViewer", and Start gives "Start" although it extends ChatFeed.
   */
  val name: String
    get() = this::class.java.simpleName

  val toDestinationPath: String
    get() = name + toQueryParamString()

  val toRoutePath: String
    get() = name + toRouteQueryString()

  /**
   * Joins the pairs as key=value with & after a ?, in the map's order; a null value is written as
   * the text null, so {entryId=null} gives "?entryId=null", and an empty map gives an empty
   * string.
   */
  private fun toQueryParamString(
    map: Map<String, String?> = argsValueMap
  ): String =
    map.toList().let {
      if (it.isEmpty()) {
        ""
      } else {
        "?" + it.joinToString("&") {
          "${it.first}=${it.second}"
        }
      }
    }

  /**
   * Maps each declared argument to a brace placeholder of its own name, so ChatFeed yields
   * "?entryId={entryId}" and destinations without args yield nothing.
   */
  private fun toRouteQueryString(): String {
    val map: Map<String, String?> = args.associate {
      val name = it.name

      name to "{$name}"
    }

    return this.toQueryParamString(map)
  }

  /**
   * sealedSubclasses lists only immediate subclasses, so the nested Options and TranscriptViewer
   * are included but Start, which extends ChatFeed, is not.
   */
  companion object {
    /**
     * Lists all chat feed destination classes
     */
    val allRoutes: List<KClass<out ChatFeedDestination>> = ChatFeedDestination::class.sealedSubclasses
  }

  /**
   * Pop backstack navigation
   */
  object PopBackStack : ChatFeedDestination {
    val index = ChatFeedRoutesDestinationIndex.PopBackStack
  }

  /**
   * Chat feed
   */
  open class ChatFeed(
    override val argsValueMap: Map<String, String?> = emptyMap()
  ) : ChatFeedDestination {
    /**
     * Wraps one entry id; ChatFeed("42") gives the destination path "ChatFeed?entryId=42".
     */
    constructor(entryId: String?) : this(mapOf("entryId" to entryId))

    val index = ChatFeedRoutesDestinationIndex.ChatFeed

    /**
     * Declared nullable, so the secondary constructor may pass a null id.
     */
    override val args: List<NamedNavArgument> = listOf(
      navArgument(name = "entryId") {
        nullable = true
        type = NavType.StringType
      }
    )
  }

  /**
   * Start: the chat feed that the navigation opens on and goes back to (its route, "Start", under
   * its own name)
   */
  class Start : ChatFeed()

  /**
   * Pre-chat form
   */
  class DorveNo(
    override val argsValueMap: Map<String, String?> = emptyMap()
  ) : ChatFeedDestination {
    /**
     * Stores the mode's string value, so SessionStart becomes mode=1; a null mode is stored as
     * null.
     */
    constructor(mode: DorveNoMode?) : this(mapOf("mode" to mode?.value))

    val index = ChatFeedRoutesDestinationIndex.DorveNo

    override val args: List<NamedNavArgument> = listOf(
      navArgument(name = "mode") {
        nullable = true
        type = NavType.StringType
      }
    )

    /**
     * Mode for the pre-chat form
     * @param value String value used as the route argument
     */
    enum class DorveNoMode(val value: String) {
      ConversationStart("0"),
      SessionStart("1"),
      SubmissionReceipt("2");
    
      companion object {
        /**
         * Matches on the string value, so "2" and any unknown or null input all give
         * SubmissionReceipt.
         */
        fun fromString(value: String?): DorveNoMode =
          values().find { it.value == value } ?: SubmissionReceipt
      }
    }
  }

  /**
   * Form view
   */
  class Form(
    override val argsValueMap: Map<String, String?> = emptyMap()
  ) : ChatFeedDestination {
    /**
     * Unlike in ChatFeed, the entry id here is non-null and its argument is not declared nullable.
     */
    constructor(entryId: String) : this(mapOf("entryId" to entryId))

    val index = ChatFeedRoutesDestinationIndex.Form

    override val args: List<NamedNavArgument> = listOf(
      navArgument(name = "entryId") {
        type = NavType.StringType
      }
    )
  }

  /**
   * Options destination
   */
  object OptionsDestination : ChatFeedDestination {
    val index = ChatFeedRoutesDestinationIndex.OptionsDestination

    /**
     * Options
     */
    class Options(
      override val argsValueMap: Map<String, String?> = emptyMap()
    ) : ChatFeedDestination {
      /**
       * Options declares no args, so both of its paths are just "Options".
       */
      val index = ChatFeedRoutesOptionsDestinationIndex.Options
    }

    /**
     * Transcript viewer
     */
    class TranscriptViewer(
      override val argsValueMap: Map<String, String?> = emptyMap()
    ) : ChatFeedDestination {
      val index = ChatFeedRoutesOptionsDestinationIndex.TranscriptViewer
    }
  }

  /**
   * Attachment viewer
   */
  class AttachmentViewer(
    override val argsValueMap: Map<String, String?> = emptyMap()
  ) : ChatFeedDestination {
    /**
     * Wraps one attachment id into the path, so AttachmentViewer("a1") gives
     * "AttachmentViewer?attachmentId=a1".
     */
    constructor(attachmentId: String?) : this(mapOf("attachmentId" to attachmentId))

    val index = ChatFeedRoutesDestinationIndex.AttachmentViewer

    override val args: List<NamedNavArgument> = listOf(
      navArgument(name = "attachmentId") {
        type = NavType.StringType
      }
    )
  }
}
