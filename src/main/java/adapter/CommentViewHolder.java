/*
 * Holds a comment row's username, content, date and portrait views for reuse.
 */
package adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder{
	TextView comment_username;
	TextView comment_content;
	TextView comment_date;
	ImageView comment_portrait;
 }
