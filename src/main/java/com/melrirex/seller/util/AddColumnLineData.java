/*
 * Builds hellocharts column and line chart data for the sales report. initColumnLine turns each
 * value into one column and stores the axis labels in the static axisValues, which
 * initColumnCharData then reads for the bottom axis, so initColumnLine must run before
 * initColumnCharData. initDataLine wraps the points in one red line with circle markers, and
 * initLineCharData adds gridlined axes named time and sales.
 */
package com.melrirex.seller.util;

import android.content.Context;
import android.graphics.Color;

import com.melrirex.seller.R;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * 统计报表配置
 *
 */
public class AddColumnLineData {

    /**
     * Static state shared between the two column methods: written by initColumnLine, read by
     * initColumnCharData.
     */
    public static List<AxisValue> axisValues;
    public static ColumnChartView columnChart;

    public static ColumnChartData initColumnCharData(List<Column> columns) {
        ColumnChartData columnChartData = new ColumnChartData(columns);
        columnChartData.setAxisXBottom(new Axis(axisValues).setHasLines(true).setTextColor(Color.BLACK));
        // setMaxLabelChars(2) sizes the left axis for labels of about two characters.
        columnChartData.setAxisYLeft(new Axis().setHasLines(true).setTextColor(Color.BLACK).setMaxLabelChars(2));
        return columnChartData;
    }

    public static List<Column> initColumnLine(Context context, int len, List<Float> mData, List<AxisValue> axisValues) {
        List<Column> columns = new ArrayList<>();

        AddColumnLineData.axisValues = axisValues;

        // len must not exceed mData's size, or get throws IndexOutOfBoundsException; len 3 with
        // values [5, 8, 2] gives three columns of heights 5, 8 and 2.
        for (int i = 0; i < len; i++) {
            List<SubcolumnValue> subcolumnValues = new ArrayList<>();
            subcolumnValues.add(new SubcolumnValue(mData.get(i), context.getResources().getColor(R.color.colorPrimary)));
            // Value labels show only for the column the user selects.
            columns.add(new Column(subcolumnValues).setHasLabelsOnlyForSelected(true));
        }
        return columns;
    }

    //初始化绘制曲线
    public static List<Line> initDataLine(List<PointValue> pointValues) {
        List<Line> lines = new ArrayList<>();
        Line line = new Line(pointValues);
        line.setColor(Color.RED);
        line.setShape(ValueShape.CIRCLE);
        line.setHasLabelsOnlyForSelected(true);
        lines.add(line);
        return lines;
    }

    //初始化坐标轴
    public static LineChartData initLineCharData(List<Line> lines) {
        LineChartData lineChartData = new LineChartData(lines);
        Axis axisX = new Axis().setHasLines(true);
        Axis axisY = new Axis().setHasLines(true);
        // Axis names mean "time" and "sales volume".
        axisX.setName("时间");
        axisY.setName("销量");
        lineChartData.setAxisYLeft(axisY);
        lineChartData.setAxisXBottom(axisX);
        return lineChartData;
    }
}
