package app.conversation.ui

import android.net.Uri

/**
 * 대화에서 둘러싸고 있는 첨부 파일을 정의합니다.
 *
 * @property uri 해당 첨부 파일의 URI
 * @property mimeType 해당 첨부 파일의 MIME 유형
 */
data class Attachment(
    val uri: Uri,
    val mimeType: String?
)
