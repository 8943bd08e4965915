/*
 * Types into the profit and ton-ream calculators through their tabs and checks the formatted
 * results, the prompts for missing input and the clear buttons.
 */
package com.zalrelia.justinmind.activity.more;

import static org.junit.Assert.assertEquals;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.host.AppHost;
import com.zalrelia.justinmind.host.AppTest;

import org.junit.Test;

public class CalculatorTest extends AppTest {

	@Test
	public void profitCalculatorAddsAsYouTypeAndClears() {
		com.zalrelia.justinmind.activity.yingkui.MainActivity calc = (com.zalrelia.justinmind.activity.yingkui.MainActivity) tab(
				host.start(), R.id.base_main_tab_yingkui);
		type(calc, R.id.edit_11, "100");
		type(calc, R.id.edit_12, "20");
		type(calc, R.id.edit_13, "5");
		type(calc, R.id.edit_14, "3");
		// The result has two decimals and updates on each keystroke, with no button press.
		assertEquals("78.00", text(calc, R.id.tv_1));
		type(calc, R.id.edit_21, "1");
		type(calc, R.id.edit_27, "7");
		// 86.00 matches 78 + 1 + 7. A lone "." counts as no change, while ".5" lowers the total to
		// 85.50.
		assertEquals("86.00", text(calc, R.id.tv_2));
		type(calc, R.id.edit_21, ".");
		assertEquals("86.00", text(calc, R.id.tv_2));
		type(calc, R.id.edit_21, ".5");
		assertEquals("85.50", text(calc, R.id.tv_2));
		AppHost.click(calc.findViewById(R.id.tv_3));
		assertEquals("", text(calc, R.id.edit_11));
		assertEquals("", text(calc, R.id.tv_2));
	}

	@Test
	public void tonAndReamConverterPromptsForEachEmptyFieldAndConvertsBothWays() {
		com.zalrelia.justinmind.activity.dunling.MainActivity calc = (com.zalrelia.justinmind.activity.dunling.MainActivity) tab(
				host.start(), R.id.base_main_tab_dunling);
		AppHost.click(calc.findViewById(R.id.tv_count));
		assertEquals("请先输入吨价", AppHost.toast());
		type(calc, R.id.edit_begin, "5000");
		AppHost.click(calc.findViewById(R.id.tv_count));
		assertEquals("请先输入纸长也可以选择<正度>或者<大度>", AppHost.toast());
		AppHost.click(calc.findViewById(R.id.button_1));
		AppHost.click(calc.findViewById(R.id.tv_count));
		assertEquals("请先输入克重", AppHost.toast());
		type(calc, R.id.edit_ke, "70");
		AppHost.click(calc.findViewById(R.id.tv_count));
		// The prompts come in a fixed order: price, then paper length or a size preset, then gram
		// weight. The result has three decimals.
		assertEquals("150.396", text(calc, R.id.tv_result));
		type(calc, R.id.edit_ke, ".");
		AppHost.click(calc.findViewById(R.id.tv_count));
		assertEquals("150.396", text(calc, R.id.tv_result));

		AppHost.click(calc.findViewById(R.id.tv_ling_dun));
		// Switching direction clears the price field.
		assertEquals("", text(calc, R.id.edit_begin));
		AppHost.click(calc.findViewById(R.id.tv_count));
		assertEquals("请先输入令价", AppHost.toast());
		type(calc, R.id.edit_begin, "150.396");
		AppHost.click(calc.findViewById(R.id.button_1));
		type(calc, R.id.edit_ke, "70");
		AppHost.click(calc.findViewById(R.id.tv_count));
		// Converting 150.396 back gives 5000.010, not 5000.000, because the forward result was
		// rounded to three decimals.
		assertEquals("5000.010", text(calc, R.id.tv_result));
		AppHost.click(calc.findViewById(R.id.tv_clear));
		assertEquals("", text(calc, R.id.edit_ke));
	}
}
