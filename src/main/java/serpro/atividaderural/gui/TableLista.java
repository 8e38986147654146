/*
 * Read-only single-selection table for TableListaModel lists, with fixed columns, a hover tooltip
 * showing each cell's formatted content, an F12 key that announces the selected row and column,
 * and optional sorting. The three-argument constructor runs the one-argument setup and then
 * configuraOrdenacao, which installs a fresh TableRowSorter; the tooltip listener converts view
 * rows through that sorter. The header height grows to fit its tallest column header.
 */
package serpro.atividaderural.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

import serpro.ppgd.negocio.Data;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Inteiro;
import serpro.ppgd.negocio.util.UtilitariosString;

/**
 * Tabela que fornece suporte para exibição de listas.
 * 
 *
 */
public class TableLista extends AtividadeRuralTableAb {

	/**
	 * Model column indexes whose sorting is switched off; filled by configuraOrdenacao either with
	 * every column or with the complement of the sortable ones.
	 */
	private int[] colunasNaoOrdenaveis = null;

    /**
	 * Construtor padrão.
	 */
    public TableLista() {
		super();
	}
    
    /**
     * Construtor da table lista, recebendo um TableListaModel como parâmetro. 
     * 
     * @param model
     */
	public TableLista(TableListaModel model) {
		setModel(model);
		
		configuraTabela();
		configuraHeaderTabela();
		adicionaListeners();
		configurarAcessibilidadeColunas();
	}
	
    /**
     * Construtor da table lista. 
     * 
     * @param model 
     * @param colunaOrdenacao
     * @param colunasOrdenaveis
     */
	public TableLista(final TableListaModel model, final int colunaOrdenacao,
			final Integer[] colunasOrdenaveis) {
		this(model);
		configuraOrdenacao(colunaOrdenacao, colunasOrdenaveis);
	}

	
	/*
	 * Substitui o tratador de teclas padrão: ao pressionar F12, anuncia a linha
	 * e a coluna da célula selecionada.
	 */
    private void configurarAcessibilidadeColunas() {
        // The inherited default key adapter is removed before the new one is stored and added
        // again, so the old handler does not run alongside this one.
        this.removeKeyListener(super.getDefaultKeyAdapter());
        setDefaultKeyAdapter(new KeyAdapter() {
            public void keyPressed(final KeyEvent e) {
            	setSurrendersFocusOnKeystroke(true);
            	int row = getSelectedRow();
				int col = getSelectedColumn();
				if(e.getKeyCode() == KeyEvent.VK_F12 && row >= 0) {
            		
					String txtAviso = "";
					// Example: third row selected and no row headers gives "Linha 3"; a row header
					// that is an empty string also falls back to the 1-based number.
					if (accessibleRowHeader != null) {
						String linha = "".equals(accessibleRowHeader[row]) ? String
								.valueOf(row + 1) : accessibleRowHeader[row];
						txtAviso = "Linha " + linha;
					} else {
						txtAviso = "Linha " + String.valueOf(row + 1);
					}

					// The column part is added only when column headers exist and a column is
					// selected; an empty header yields "Linha 3. Coluna " with nothing after it.
					if (accessibleColumnHeader != null && col >= 0) {
						String coluna = "".equals(accessibleColumnHeader[col]) ? ""
								: accessibleColumnHeader[col];
						txtAviso += ". Coluna " + coluna;
					}
					if (!"".equals(txtAviso)) {
						new Aviso(txtAviso);
					}
            		
            	}
            }
        });
        addKeyListener(getDefaultKeyAdapter());
	}
	   
	private void configuraTabela() {
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setColumnSelectionAllowed(false);
		setDefaultRenderer(Object.class, new TableListaCellRenderer2());
	}
	
	private void configuraHeaderTabela() {
		getTableHeader().setReorderingAllowed(false);
		getTableHeader().setResizingAllowed(false);
	}
	
	private void adicionaListeners() {
		addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent me) {
				// Cleared first so the text of a previously hovered cell is not kept when the
				// pointer leaves the rows.
				setToolTipText("");
				int aux = rowAtPoint(new Point(me.getX(), me.getY()));
				if (aux != -1) {
					// The hovered view row is mapped to the model row so the tooltip shows the
					// item under the pointer after sorting.
					int lin = getRowSorter().convertRowIndexToModel(aux);
					int col = columnAtPoint(new Point(me.getX(), me.getY()));
					String msg = null;
					if (col != -1 && lin != -1) {
						Informacao info = ((TableListaModel)getModel()).getInformacaoAt(lin, col);
						if (info != null && !info.isVazio()) {
							// Formatted content is run through insereQuebraDeLinha with 100 and
							// "<br>" and shown bold as HTML; a null or empty Informacao gives no
							// tooltip.
							msg = "<HTML><B><LEFT>" + UtilitariosString.insereQuebraDeLinha(info.getConteudoFormatado(), 100, "<br>") + "</LEFT></B></HTML>";
						}
					}
					setToolTipText(msg);
				}
			}
		});
	}

	/**
	 * Configura o comportamento de ordenação da tabela.   
	 * 
	 * @param colunaOrdenacao Índice da coluna pela qual a tabela é ordenada inicialmente
	 * @param colunasOrdenaveis Índices das colunas ordenáveis; se nulo, nenhuma coluna é ordenável
	 * 
	 */
	public void configuraOrdenacao(final int colunaOrdenacao, final Integer[] colunasOrdenaveis) {

		TableRowSorter<TableListaModel> sorter = getTableRowSorter();
		// A null array makes every column unsortable; otherwise the complement of the given
		// columns is computed in setColunasOrdenaveis.
		if (colunasOrdenaveis == null) {
			inicializaColunasNaoOrdenaveis();
		} else {
			setColunasOrdenaveis(colunasOrdenaveis);
		}

		for (int i = 0; i < colunasNaoOrdenaveis.length; i++) {
			sorter.setSortable(colunasNaoOrdenaveis[i], false);
		}

		// Column 0 always gets this comparator. Inteiro sorts by numeric value, Data by date with
		// a null date after real dates in ascending order, other Informacao by compareTo, anything
		// else by toString. Example: Inteiro 9 and 10 sort as 9, 10, not as the strings "10", "9".
		sorter.setComparator(0, new Comparator<Object>() {
			public int compare(Object inteiro, Object outroInteiro) {
					if(inteiro instanceof Inteiro && outroInteiro instanceof Inteiro)
						return Integer.valueOf(((Inteiro)inteiro).getConteudoInteiro()).compareTo(((Inteiro)outroInteiro).getConteudoInteiro());
					else if(inteiro instanceof Data && outroInteiro instanceof Data) {
						if(((Data)outroInteiro).asDate() == null) {
							return -1;
						} else if(((Data)inteiro).asDate() == null) {
							return 1;
						}
						return (((Data)inteiro).asDate().compareTo(((Data)outroInteiro).asDate()));
					}
					else if(inteiro instanceof Informacao && outroInteiro instanceof Informacao) {
						Informacao obj1 = (Informacao)inteiro;
						Informacao obj2 = (Informacao)outroInteiro;
						return obj1.compareTo(obj2);
					} else 
						return inteiro.toString().compareTo(outroInteiro.toString());
			};
		});

		// Initial ascending sort on colunaOrdenacao; setSortKeys rejects a column index outside
		// the model, and that exception is only printed, leaving the rows unsorted.
		RowSorter.SortKey sk = new RowSorter.SortKey(colunaOrdenacao, SortOrder.ASCENDING);
		List<RowSorter.SortKey> keys = new ArrayList<RowSorter.SortKey>();
		keys.add(sk);

		try {
			sorter.setSortKeys(keys);
		} catch (Exception e) {
			e.printStackTrace();
		}

		setRowSorter(sorter);
	}
	
    /**
     * Método utilizado para inicializar o vetor de colunas não ordenáveis. 
     *
     */
	private void inicializaColunasNaoOrdenaveis() {
		// Example: a four-column model gives {0, 1, 2, 3}, so no column can be sorted.
		colunasNaoOrdenaveis = new int[getModel().getColumnCount()];
		for (int i = 0; i < colunasNaoOrdenaveis.length; i++) {
			colunasNaoOrdenaveis[i] = i;
		}
	}

	/**
	 * Método responsável por atualizar o vetor de colunas não ordenáveis. 
	 * 
	 * @param colunasOrdenaveis
	 */
	public void setColunasOrdenaveis(final Integer[] colunasOrdenaveis) {

		// A null or empty array leaves colunasNaoOrdenaveis as it was. Entries must be distinct
		// model indexes, because the result is sized as column count minus their number. Example:
		// 4 columns and {0} give {1, 2, 3}.
		if ((colunasOrdenaveis != null) && (colunasOrdenaveis.length != 0)) {
			colunasNaoOrdenaveis = new int[getModel().getColumnCount()
					- colunasOrdenaveis.length];
			List<Integer> colunasOrdenaveisList = Arrays.asList(colunasOrdenaveis);
	
			int j = 0;
			for (int i = 0; i < getModel().getColumnCount(); i++) {
				if (!colunasOrdenaveisList.contains(i)) {
					colunasNaoOrdenaveis[j++] = i;
				}
			}
		}
	}

	/**
	 * Método responsável por retornar uma instância da classe TableRowSorter. 
	 * 
	 * @return
	 */
	protected TableRowSorter<TableListaModel> getTableRowSorter() {
		// Returns a new sorter over the current model on each call, so sorting set up earlier is
		// not carried over; subclasses may override it to supply their own.
		return new TableRowSorter<TableListaModel>((TableListaModel)getModel());
		
	}
	
    protected JTableHeader createDefaultTableHeader() {
        // Header whose preferred height fits its tallest column header renderer instead of a fixed
        // height; the width is left to JTableHeader.
        return new JTableHeader(columnModel) {

            /**
             * Altura preferida do cabeçalho; -1 indica que ainda não foi calculada.
             */
            private int preferredHeight = -1;

            /**
             * Returns the component that renders the header of the given column,
             * using the header's default renderer if the column has none.
             */
            private Component getHeaderRenderer(int columnIndex) {
                TableColumn aColumn = columnModel.getColumn(columnIndex);
                TableCellRenderer renderer = aColumn.getHeaderRenderer();
                if (renderer == null) {
                    renderer = getDefaultRenderer();
                }
                return renderer.getTableCellRendererComponent(getTable(),
                        aColumn.getHeaderValue(),
                        false, false, -1, columnIndex);
        }

            private int getPreferredHeight() {
                // Computed once and cached; columnAdded and columnRemoved reset it to -1 so the
                // next call measures again. Example: headers 16 and 32 pixels tall give 32 + 3 =
                // 35.
                if (preferredHeight == -1) {
                    preferredHeight = 0;
                    int column = 0;
                    TableColumnModel columnModel = getColumnModel();
                    while (column < columnModel.getColumnCount()) {
                        Component comp = getHeaderRenderer(column);
                        int rendererHeight = comp.getPreferredSize().height;
                        preferredHeight = Math.max(preferredHeight, rendererHeight);
                        column++;
                    }
                }
                // add a bit of vertical whitespace
                return preferredHeight + 3;
            }

            public Dimension getPreferredSize() {
                return new Dimension(super.getPreferredSize().width,
                        getPreferredHeight());
            }

            public void columnAdded(TableColumnModelEvent e) {
                // invalidate the preferredSize
                preferredHeight = -1;
                super.columnAdded(e);
            }

            public void columnRemoved(TableColumnModelEvent e) {
                // invalidate the preferredSize
                preferredHeight = -1;
                super.columnRemoved(e);
            }
        };
    }

    
    protected void iniciaModelVazio() {		
		// Empty override: whatever the inherited hook does is not done for this table.
		return;
	}
}
