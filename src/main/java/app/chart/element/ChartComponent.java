package app.chart.element;

/// 仓储标记.
public interface ChartComponent {

}
