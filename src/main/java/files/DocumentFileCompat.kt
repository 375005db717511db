// The document file an attachment is picked as (androidx.documentfile's DocumentFile) under the
// name the support-chat SDK's code uses in package files.
package files

typealias DocumentFileCompat = androidx.documentfile.provider.DocumentFile
