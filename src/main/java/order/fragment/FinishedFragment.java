/*
 * Returns entry 4 of the inherited type array as this tab's type.
 */
package order.fragment;

import fragment.AllIndentFragment;

/**
 * 已完成订单
 */
public class FinishedFragment extends AllIndentFragment {

	@Override
	protected String getType() {
		return type[4];
	}
}
