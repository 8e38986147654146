package serpro.atividaderural.gui.livrocaixa.escrituracao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import serpro.atividaderural.AtividadeRuralFacade;
import serpro.atividaderural.entidades.DeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.livrocaixa.escrituracao.Conta;
import serpro.atividaderural.entidades.livrocaixa.escrituracao.MesEscrituracao;
import serpro.atividaderural.gui.TableListaModel;
import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Valor;

/**
 * Modelo da tabela dos lançamentos de um mês da escrituração: data, conta, histórico,
 * entrada (contas 1 e 5), saída (contas 2, 3 e 4) e o saldo acumulado até o lançamento,
 * na ordem das datas, a partir do saldo acumulado até o mês anterior.
 */
@SuppressWarnings("serial")
public class TableModelEscrituracao extends TableListaModel {

	private static final String[] TITULOS = {"<html><center>Data</center></html>", "<html><center>Conta</center></html>",
			"<html><center>Histórico</center></html>", "<html><center>Entrada</center></html>",
			"<html><center>Saída</center></html>", "<html><center>Saldo</center></html>"};

	/** Célula sem conteúdo (a coluna de entrada de uma saída e vice-versa). */
	private final Alfa celulaVazia = new Alfa();

	public TableModelEscrituracao(MesEscrituracao pMes) {
		super(pMes);
	}

	@Override
	public int getColumnCount() {
		return TITULOS.length;
	}

	@Override
	public String getColumnName(int column) {
		return column >= 0 && column < TITULOS.length ? TITULOS[column] : "";
	}

	@Override
	public Informacao getInformacaoAt(int row, int col) {
		MesEscrituracao lMes = (MesEscrituracao) getObjetoNegocio();
		Conta lConta = lMes.recuperarLista().get(row);
		switch (col) {
		case 0:
			return lConta.getData();
		case 1:
			return lConta.getCodTipoContaSelecao();
		case 2:
			return lConta.getHistorico();
		case 3:
			return isEntrada(lConta) ? lConta.getValor() : celulaVazia;
		case 4:
			return isSaida(lConta) ? lConta.getValor() : celulaVazia;
		case 5:
			return obterSaldoAte(lConta);
		default:
			return null;
		}
	}

	/**
	 * @return true se a conta soma ao saldo (1.00.000 receitas e 5.00.000 adiantamentos recebidos)
	 */
	private static boolean isEntrada(Conta pConta) {
		String lCodigo = pConta.getCodTipoContaSelecao().asString();
		return lCodigo.startsWith(Conta.COD_TIPO_CONTA_100000.substring(0, 1))
				|| lCodigo.startsWith(Conta.COD_TIPO_CONTA_500000.substring(0, 1));
	}

	/**
	 * @return true se a conta diminui o saldo (2.00.000, 3.00.000 e 4.00.000)
	 */
	private static boolean isSaida(Conta pConta) {
		String lCodigo = pConta.getCodTipoContaSelecao().asString();
		return lCodigo.startsWith(Conta.COD_TIPO_CONTA_200000.substring(0, 1))
				|| lCodigo.startsWith(Conta.COD_TIPO_CONTA_300000.substring(0, 1))
				|| lCodigo.startsWith(Conta.COD_TIPO_CONTA_400000.substring(0, 1));
	}

	/**
	 * Saldo até o lançamento (inclusive): o saldo acumulado até o mês anterior mais as entradas
	 * e menos as saídas dos lançamentos do mês, na ordem das datas (na mesma data, na ordem de inclusão).
	 */
	@SuppressWarnings("unchecked")
	private Valor obterSaldoAte(Conta pConta) {
		MesEscrituracao lMes = (MesEscrituracao) getObjetoNegocio();
		Valor lSaldo = new Valor();
		DeclaracaoAtividadeRural lDeclaracao = AtividadeRuralFacade.getInstancia().getDeclaracao();
		if (lDeclaracao != null) {
			lSaldo.append('+', lDeclaracao.getEscrituracao().getSaldoAcumuladoAteMes(lMes.getNumMes()));
		}
		List<Conta> lOrdenada = new ArrayList<Conta>(lMes.recuperarLista());
		Collections.sort(lOrdenada);
		for (Conta lConta : lOrdenada) {
			if (isEntrada(lConta)) {
				lSaldo.append('+', lConta.getValor());
			} else if (isSaida(lConta)) {
				lSaldo.append('-', lConta.getValor());
			}
			if (lConta == pConta) {
				break;
			}
		}
		return lSaldo;
	}
}
