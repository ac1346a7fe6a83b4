/*
 * Two-method callback contract; implementers receive a string result through onPostExecute.
 */
package cn.com.caltetra.mjzyp.item;

public interface CallBackAsy
{
	void onPreExecute();
	void onPostExecute(String result);
}
